package ivy.evaluation;

/**
 * Android resource ids of type id read by the evaluation dialogs; each value is pinned in
 * res/values/public.xml so the packaged resource table matches it.
 */
public final class R$id {
    public static final int ivy_evaluation_good_evaluation_app_name = 0x7f110300;
    public static final int ivy_evaluation_favorable_type_two_edit_one = 0x7f110301;
    public static final int ivy_evaluation_favorable_type_two_edit_two = 0x7f110302;
    public static final int ivy_evaluation_btn_submit = 0x7f110303;
    public static final int ivy_evaluation_btn_five_star = 0x7f110304;
    public static final int ivy_evaluation_btn_mail = 0x7f110305;
    public static final int ivy_evaluation_found_new_version = 0x7f110306;
    public static final int ivy_evaluation_explain_first = 0x7f110307;
    public static final int ivy_evaluation_explain_second = 0x7f110308;
    public static final int ivy_evaluation_new_version_no = 0x7f110309;
    public static final int ivy_evaluation_new_version_go = 0x7f11030a;
}
