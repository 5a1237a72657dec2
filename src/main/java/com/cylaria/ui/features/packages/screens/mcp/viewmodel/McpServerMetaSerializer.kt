/*
 * Hand-written serializer for McpServerMeta with four optional elements, indices 0 to 3 in the
 * order status, publishedAt, updatedAt, isLatest. Serialize writes each element only when it
 * differs from its default or the format requests defaults. Deserialize fills locals preset to
 * those defaults and builds the object after the structure ends. The descriptor's element order,
 * the when branches and childSerializers must keep the same index order.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element

@OptIn(ExperimentalSerializationApi::class)
object McpServerMetaSerializer : kotlinx.serialization.KSerializer<com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerMeta>{
override val descriptor:kotlinx.serialization.descriptors.SerialDescriptor =buildClassSerialDescriptor("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpServerMeta"){
element<String>("status",isOptional=true)
element<String>("publishedAt",isOptional=true)
element<String>("updatedAt",isOptional=true)
element<Boolean>("isLatest",isOptional=true)
}
override fun serialize(encoder:kotlinx.serialization.encoding.Encoder,value:com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerMeta){
val compositeOutput=encoder.beginStructure(descriptor)
if(compositeOutput.shouldEncodeElementDefault(descriptor,0)||value.status!="")compositeOutput.encodeStringElement(descriptor,0,value.status)
if(compositeOutput.shouldEncodeElementDefault(descriptor,1)||value.publishedAt!="")compositeOutput.encodeStringElement(descriptor,1,value.publishedAt)
if(compositeOutput.shouldEncodeElementDefault(descriptor,2)||value.updatedAt!="")compositeOutput.encodeStringElement(descriptor,2,value.updatedAt)
// isLatest defaults to false, so false is dropped unless defaults are requested, while true is
// always written.
if(compositeOutput.shouldEncodeElementDefault(descriptor,3)||value.isLatest)compositeOutput.encodeBooleanElement(descriptor,3,value.isLatest)
compositeOutput.endStructure(descriptor)
}
override fun deserialize(decoder:kotlinx.serialization.encoding.Decoder):com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerMeta{
// Elements missing from the input keep their default values
var status = ""
var publishedAt = ""
var updatedAt = ""
var isLatest = false
val compositeInput=decoder.beginStructure(descriptor)
while(true){
// The loop takes elements in whatever order the decoder reports them. For input holding only
// isLatest = true, it handles index 3 once, then gets -1, giving McpServerMeta("", "", "", true).
val elementIndex=compositeInput.decodeElementIndex(descriptor)
when(elementIndex){
-1->break
0->{
status=compositeInput.decodeStringElement(descriptor,0)
}
1->{
publishedAt=compositeInput.decodeStringElement(descriptor,1)
}
2->{
updatedAt=compositeInput.decodeStringElement(descriptor,2)
}
3->{
isLatest=compositeInput.decodeBooleanElement(descriptor,3)
}
else->throw kotlinx.serialization.SerializationException("Unknown field index $elementIndex")
}
}
compositeInput.endStructure(descriptor)
return com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerMeta(status,publishedAt,updatedAt,isLatest)}
/**
 * One serializer per element, in the descriptor's index order.
 */
fun childSerializers():kotlin.Array<kotlinx.serialization.KSerializer<*>> {return arrayOf<kotlinx.serialization.KSerializer<*>>(String.serializer(), String.serializer(), String.serializer(), Boolean.serializer())
}
}
