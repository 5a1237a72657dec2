package com.cylaria.data.repository
