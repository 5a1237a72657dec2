package com.cylaria.data.repository

import com.cylaria.data.model.Memory

/** 通过 UUID 查找记忆 */
fun MemoryRepository.findMemoryByUuid(uuid: String): Memory? = memoryBox
    .query(com.cylaria.data.model.Memory_.uuid.equal(uuid))
    .build()
    .findFirst()
