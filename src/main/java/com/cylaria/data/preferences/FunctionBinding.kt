package com.cylaria.data.preferences

/** One entry of a model config's function bindings, as ViewConfigAction stores them. */
class FunctionBinding
