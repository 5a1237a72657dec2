package com.cylaria.data.api

/**
 * A model picked in a packages dialog; StateSetter (kind 22) stores it in the dialog's state.
 * Nothing reads a member of it.
 */
class ApiModel
