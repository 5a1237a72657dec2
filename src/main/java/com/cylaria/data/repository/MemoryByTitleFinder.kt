package com.cylaria.data.repository

import com.cylaria.data.model.Memory

/** 通过标题查找记忆 */
fun MemoryRepository.findMemoryByTitle(title: String): Memory? = memoryBox
    .query(com.cylaria.data.model.Memory_.title.equal(title))
    .build()
    .findFirst()
