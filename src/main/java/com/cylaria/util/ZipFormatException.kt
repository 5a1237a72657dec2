package com.cylaria.util

/** Thrown by ZipAligner when an archive's zip structure is not where its headers say. */
class ZipFormatException(message: String) : Exception(message)
