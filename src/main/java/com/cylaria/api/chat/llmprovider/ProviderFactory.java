/*
 * On each invoke, returns SharedHttpClient.createClient() when id is 0 and
 * OpenAIProvider.createDefault() for any other id. No result is kept between calls.
 */
package com.cylaria.api.chat.llmprovider;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0<Object> {
    public final int id;

    public ProviderFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return SharedHttpClient.createClient();
            default:
                return OpenAIProvider.createDefault();
        }
    }
}
