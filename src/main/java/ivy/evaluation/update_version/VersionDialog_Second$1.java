package ivy.evaluation.update_version;

import android.view.View;

class VersionDialog_Second$1 implements View.OnClickListener {
	final VersionDialog_Second owner;

	VersionDialog_Second$1(VersionDialog_Second owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// The null check makes the first tap count, so the listener hears the outcome once.
		if (owner.dialog != null) {
			owner.dialog.cancel();
			owner.dialog = null;
			if (owner.updateListener != null) {
				owner.updateListener.onUpdate(true);
			}
		}
	}
}
