/*
 * Marks the demo view model as loading on the calling thread, then runs its refresh on the IO
 * dispatcher within viewModelScope.
 */
package com.cylaria.ui.features.demo.screens

import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.demo.viewmodel.DemoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun startDemoLoading(viewModel: DemoViewModel) {
    viewModel.setLoading(true)
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.refresh()
    }
}
