/*
 * Request body holding two string lists, sentences and commands, with accessors and a toString.
 * Unlike QuickCreateRequestV2, it does not implement Serializable and its commands are plain
 * strings.
 */
package com.quavador.dca.entity.device;

import java.util.List;

public class QuickCreateRequest {
   private List<String> sentences;
   private List<String> commands;

    public List<String> getCommands() {
        return commands;
    }

    public List<String> getSentences() {
        return sentences;
    }

    public void setCommands(List<String> commands) {
        this.commands = commands;
    }

    public void setSentences(List<String> sentences) {
        this.sentences = sentences;
    }

    @Override
    public String toString() {
        return "QuickCreateRequest{" +
                "sentences=" + sentences +
                ", commands=" + commands +
                '}';
    }
}
