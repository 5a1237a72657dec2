/*
 * Hand-written serializer for McpPackageTransport with a single optional string element, "type",
 * at index 0. Encoding writes type only when it is non-empty or the format asks for defaults.
 * Decoding starts from the empty default and overwrites it only if the element appears, and it
 * rejects any other element index.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element

@OptIn(ExperimentalSerializationApi::class)
object McpPackageTransportSerializer : kotlinx.serialization.KSerializer<com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpPackageTransport>{
override val descriptor:kotlinx.serialization.descriptors.SerialDescriptor =buildClassSerialDescriptor("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpPackageTransport"){
element<String>("type",isOptional=true)
}
override fun serialize(encoder:kotlinx.serialization.encoding.Encoder,value:com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpPackageTransport){
val compositeOutput=encoder.beginStructure(descriptor)
// For example, an empty type under a format that skips defaults gives an empty structure, while a
// non-empty type such as "a" is always written.
if(compositeOutput.shouldEncodeElementDefault(descriptor,0)||value.type!="")compositeOutput.encodeStringElement(descriptor,0,value.type)
compositeOutput.endStructure(descriptor)
}
override fun deserialize(decoder:kotlinx.serialization.encoding.Decoder):com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpPackageTransport{
// A missing element keeps its default value
var type = ""
val compositeInput=decoder.beginStructure(descriptor)
while(true){
// decodeElementIndex returns -1, the library's DECODE_DONE, once no elements remain, which ends
// the loop.
val elementIndex=compositeInput.decodeElementIndex(descriptor)
when(elementIndex){
-1->break
0->{
type=compositeInput.decodeStringElement(descriptor,0)
}
else->throw kotlinx.serialization.SerializationException("Unknown field index $elementIndex")
}
}
compositeInput.endStructure(descriptor)
return com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpPackageTransport(type)}
/**
 * Lists one serializer per descriptor element, in index order: String for type.
 */
fun childSerializers():kotlin.Array<kotlinx.serialization.KSerializer<*>> {return arrayOf<kotlinx.serialization.KSerializer<*>>(String.serializer())
}
}
