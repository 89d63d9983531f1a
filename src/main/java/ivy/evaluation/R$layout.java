package ivy.evaluation;

/**
 * Android resource ids of type layout read by the evaluation dialogs; each value is pinned in
 * res/values/public.xml so the packaged resource table matches it.
 */
public final class R$layout {
    public static final int ivy_evaluation_favorable_dialog_two = 0x7f040100;
    public static final int ivy_evaluation_favorable_type_two_mail = 0x7f040101;
    public static final int ivy_evaluation_favorable_type_two_five_star = 0x7f040102;
    public static final int ivy_evaluation_new_version_dialog_type_two = 0x7f040103;
}
