// Stand-in for the feature, model and decoder configs of sherpa-ncnn (k2-fsa), which no registry
// serves: com.k2fsa.sherpa.ncnn.RecognizerConfig holds one of each and only compares, hashes and
// prints them, so they carry no fields here.
package asr

class FeatConfig

class ModelConfig

class DecoderConfig
