/*
 * Holds immutable personality settings: id, name, description, avatar emoji, voice name with pitch
 * and rate, theme and icon style. The constructor replaces up to four arguments with defaults,
 * chosen by bits of defaultMask. toString and hashCode also include customAvatarUri, useLocalTTS
 * and ttsVoiceId as fixed values that are never stored.
 */
package com.cylaria.data.model;

/**
 * Agent 人格配置
 */
public final class AgentPersonality {

    public final String id;

    public final String name;
    public final String description;

    // 头像
    public final String avatarEmoji;

    // 语音配置
    public final String voiceName;
    /**
     * Holds 1.0 when defaultMask has bit 0x40 set; otherwise it holds the voicePitch argument.
     */
    public final float voicePitch;
    /**
     * Holds 1.0 when defaultMask has bit 0x80 set; otherwise it holds the voiceRate argument.
     */
    public final float voiceRate;

    // 样式配置
    public final String themeId;
    public final String iconStyle;

    /**
     * defaultMask 中置位的参数取默认值：语调和语速为 1.0，主题和图标样式为 "default"。
     */
    public AgentPersonality(final String id, final String name, final String description,
                           final String avatarEmoji, final String voiceName,
                           final float voicePitch, final float voiceRate, final String themeId,
                           final String iconStyle, final int defaultMask) {
        // Each bit is tested on its own and all other bits are ignored. For example, defaultMask
        // 0x440 gives pitch 1.0 and theme "default" while voiceRate and iconStyle pass through
        // unchanged, and a mask of 0 keeps all four arguments.
        final float pitch = (defaultMask & 0x40) != 0 ? 1.0F : voicePitch;
        final float rate = (defaultMask & 0x80) != 0 ? 1.0F : voiceRate;
        final String theme = (defaultMask & 0x400) != 0 ? "default" : themeId;
        final String style = (defaultMask & 0x800) != 0 ? "default" : iconStyle;
        this.id = id;
        this.name = name;
        this.description = description;
        this.avatarEmoji = avatarEmoji;
        this.voiceName = voiceName;
        this.voicePitch = pitch;
        this.voiceRate = rate;
        this.themeId = theme;
        this.iconStyle = style;
    }

    @Override
    public final String toString() {
        // customAvatarUri=null, useLocalTTS=true and ttsVoiceId=null are fixed text rather than
        // fields, so they print the same for every instance.
        return "AgentPersonality(id=" + this.id +
                ", name=" + this.name +
                ", description=" + this.description +
                ", avatarEmoji=" + this.avatarEmoji +
                ", customAvatarUri=null, voiceName=" + this.voiceName +
                ", voicePitch=" + this.voicePitch +
                ", voiceRate=" + this.voiceRate +
                ", useLocalTTS=true, ttsVoiceId=null, themeId=" + this.themeId +
                ", iconStyle=" + this.iconStyle +
                ")";
    }

    @Override
    public final int hashCode() {
        // Every String field is dereferenced here, so a null field makes hashCode throw
        // NullPointerException. The same holds for equals when the null field belongs to this
        // instance.
        int result = this.id.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.description.hashCode();
        result = 31 * result + this.avatarEmoji.hashCode();
        // customAvatarUri 恒为 null
        result = 31 * result;
        result = 31 * result + this.voiceName.hashCode();
        result = 31 * result + Float.hashCode(this.voicePitch);
        result = 31 * result + Float.hashCode(this.voiceRate);
        // useLocalTTS 恒为 true
        result = 31 * result + Boolean.hashCode(true);
        // ttsVoiceId 恒为 null
        result = 31 * result;
        result = 31 * result + this.themeId.hashCode();
        return 31 * result + this.iconStyle.hashCode();
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgentPersonality)) {
            return false;
        }

        final AgentPersonality that = (AgentPersonality) other;
        // Compares the same nine stored fields that hashCode mixes. It uses Float.compare for
        // pitch and rate so that it agrees with Float.hashCode.
        return this.id.equals(that.id) && this.name.equals(that.name) && this.description.equals(that.description) && this.avatarEmoji.equals(that.avatarEmoji) && this.voiceName.equals(that.voiceName) && Float.compare(this.voicePitch, that.voicePitch) == 0 && Float.compare(this.voiceRate, that.voiceRate) == 0 && this.themeId.equals(that.themeId) && this.iconStyle.equals(that.iconStyle);
    }
}
