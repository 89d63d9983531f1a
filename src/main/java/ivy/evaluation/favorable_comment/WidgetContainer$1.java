package ivy.evaluation.favorable_comment;

/**
 * Declares no fields or methods, so it holds no state.
 */
class WidgetContainer$1
{
}
