package ivy.evaluation.update_version;

import android.view.View;

class VersionDialog_Second$2 implements View.OnClickListener {
	final VersionDialog_Second owner;

	VersionDialog_Second$2(VersionDialog_Second owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// The first tap counts; false tells the listener the user declined the update.
		if (owner.dialog != null) {
			owner.dialog.cancel();
			owner.dialog = null;
			if (owner.updateListener != null) {
				owner.updateListener.onUpdate(false);
			}
		}
	}
}
