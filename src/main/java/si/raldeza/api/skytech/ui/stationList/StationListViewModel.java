/*
 * Holds a single LiveData string, set to a fixed text when the model is created and exposed
 * read-only through getText.
 */
package si.raldeza.api.skytech.ui.stationList;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StationListViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public StationListViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
