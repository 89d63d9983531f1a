package ivy.evaluation;

/**
 * Android resource ids of type style read by the evaluation dialogs; each value is pinned in
 * res/values/public.xml so the packaged resource table matches it.
 */
public final class R$style {
    public static final int hc_add_dialog = 0x7f0d0300;
}
