package com.cylaria.api.chat.llmprovider;

public final class ProviderFactory implements qi.a_2 {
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
