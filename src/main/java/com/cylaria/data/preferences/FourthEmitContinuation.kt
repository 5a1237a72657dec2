package com.cylaria.data.preferences
