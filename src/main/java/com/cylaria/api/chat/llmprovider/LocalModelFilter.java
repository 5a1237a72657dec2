package com.cylaria.api.chat.llmprovider;

import java.io.File;
import java.io.FileFilter;

public final class LocalModelFilter implements FileFilter {
   public final int id;

   public LocalModelFilter(int id) {
      this.id = id;
   }

   // id 0 filters llama model files, any other id filters MNN model files
   @Override
   public final boolean accept(File file) {
      switch (id) {
         case 0:
            return ModelListFetcher.INSTANCE.isLlamaModelFile(file);
         default:
            return ModelListFetcher.INSTANCE.isMnnModelFile(file);
      }
   }
}
