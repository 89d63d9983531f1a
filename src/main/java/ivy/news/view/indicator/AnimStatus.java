package ivy.news.view.indicator;

/**
 * What BaseIndicatorController.applyStatus does with the indicator's animators.
 */
public enum AnimStatus {
	START, END, CANCEL
}
