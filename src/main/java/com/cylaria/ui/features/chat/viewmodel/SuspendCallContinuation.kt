package com.cylaria.ui.features.chat.viewmodel
