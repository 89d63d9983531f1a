package ivy.evaluation.favorable_comment;

/**
 * Events from WidgetContainer; key callbacks fire on key up only.
 */
public interface WidgetContainer$IWidgetListener
{
  /**
   * Return true to consume the key, false to let default handling run.
   */
  public abstract boolean onBack();

  public abstract boolean onMenu();

  public abstract void onClick();
}
