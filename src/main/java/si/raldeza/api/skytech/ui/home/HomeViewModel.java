package si.raldeza.api.skytech.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * The home screen's ViewModel. The screen keeps its state in HomeFragment, so it holds nothing.
 */
public class HomeViewModel extends ViewModel {
}
