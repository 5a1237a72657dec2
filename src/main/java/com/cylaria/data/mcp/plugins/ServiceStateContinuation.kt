package com.cylaria.data.mcp.plugins
