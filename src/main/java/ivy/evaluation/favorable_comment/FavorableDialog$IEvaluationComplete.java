package ivy.evaluation.favorable_comment;

/**
 * Callback for the outcome of FavorableDialog.
 */
public interface FavorableDialog$IEvaluationComplete
{
  /**
   * When goodEvaluation is true, both strings are null.
   */
  public abstract void onEvaluated(boolean goodEvaluation, String contactInfo, String contactMessage);
}
