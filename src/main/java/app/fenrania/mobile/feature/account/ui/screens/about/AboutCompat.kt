package app.fenrania.mobile.feature.account.ui.screens.about

import di.AboutComponent

// The fragment reads its component's view model factory under this name.
internal fun AboutComponent.factory() = viewModelFactory()
