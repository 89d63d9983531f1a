package ivy.news.view.base;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ClassLoaderSavedState implements Parcelable {
	public static final ClassLoaderSavedState EMPTY_STATE;

	static {
		EMPTY_STATE = new ClassLoaderSavedState() {
		};
	}

	public static final android.os.Parcelable.Creator<ClassLoaderSavedState> CREATOR = new android.os.Parcelable.Creator<ClassLoaderSavedState>() {

		@Override
		public ClassLoaderSavedState createFromParcel(Parcel in) {
			// Every parcel reads back as the shared EMPTY_STATE. The superState that writeToParcel
			// wrote is read past, so what follows in the parcel stays in place.
			in.readParcelable(ClassLoaderSavedState.class.getClassLoader());
			return EMPTY_STATE;
		}

		@Override
		public ClassLoaderSavedState[] newArray(int size) {
			return null;
		}
	};

	private Parcelable superState = EMPTY_STATE;
	private ClassLoader classLoader;

	ClassLoaderSavedState() {
		// This runs after the field initializer, so superState ends up null, not EMPTY_STATE.
		superState = null;
		classLoader = null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(superState, flags);
	}


}
