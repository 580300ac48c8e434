// Framework parcelables the app's AIDL interfaces use (aidl --preprocessed).
parcelable android.os.Bundle;
