package ivy.evaluation;

/**
 * Android resource ids of type color read by the evaluation dialogs; each value is pinned in
 * res/values/public.xml so the packaged resource table matches it.
 */
public final class R$color {
    public static final int ivy_evaluation_edit_focus = 0x7f100200;
    public static final int ivy_evaluation_edit_unfocus = 0x7f100201;
}
