package ivy.evaluation.favorable_comment;

/**
 * Every overlay event closes it.
 */
class FavorableDialog$4 implements WidgetContainer$IWidgetListener
{
  final FavorableDialog dialog;

  FavorableDialog$4(FavorableDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public boolean onMenu()
  {
    dialog.dismissWidget();

    // Returning false lets WidgetContainer pass the key on to default handling.
    return false;
  }

  @Override
  public boolean onBack()
  {
    dialog.dismissWidget();

    return false;
  }

  @Override
  public void onClick()
  {
    dialog.dismissWidget();
  }
}
