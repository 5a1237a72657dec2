package com.cylaria.api.chat.brain
