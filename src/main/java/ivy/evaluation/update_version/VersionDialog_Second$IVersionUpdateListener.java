package ivy.evaluation.update_version;

/**
 * Receives the single outcome of the prompt, from whichever button closes it first.
 */
public interface VersionDialog_Second$IVersionUpdateListener {
	// true 则立即更新， false则不更新
	public abstract void onUpdate(boolean isUpdate);
}
