package com.cylaria.data.api

/** The API side of the MCP plugin list. */
class ApiRepository
