/*
 * Version of QuickCreateRequest whose commands are Command objects instead of strings, and which
 * implements Serializable.
 */
package com.quavador.dca.entity.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuickCreateRequestV2 implements Serializable {

    private List<String> sentences;
    /**
     * The given name equals the field name, so the JSON key stays commands either way.
     */
    @SerializedName("commands")
    private List<Command> commands;

    public List<Command> getCommands() {
        return commands;
    }

    public List<String> getSentences() {
        return sentences;
    }

    public void setCommands(List<Command> commands) {
        this.commands = commands;
    }

    public void setSentences(List<String> sentences) {
        this.sentences = sentences;
    }

    @Override
    public String toString() {
        // Labelled QuickCreateRequest, the same as the first version, so log lines do not show
        // which class printed them.
        return "QuickCreateRequest{" +
                "sentences=" + sentences +
                ", commands=" + commands +
                '}';
    }


}
