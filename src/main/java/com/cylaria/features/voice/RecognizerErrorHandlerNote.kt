package com.cylaria.features.voice
