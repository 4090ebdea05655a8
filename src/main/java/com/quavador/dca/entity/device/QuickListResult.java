/*
 * Result entry that pairs an instructionId with the sentences and commands lists, all as strings.
 * It mirrors QuickCreateRequest with the identifier added, and implements Serializable.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

public class QuickListResult implements Serializable {

    private String instructionId;
    private List<String> sentences;
    private List<String> commands;

    public List<String> getCommands() {
        return commands;
    }

    public String getInstructionId() {
        return instructionId;
    }

    public List<String> getSentences() {
        return sentences;
    }

    public void setCommands(List<String> commands) {
        this.commands = commands;
    }

    public void setInstructionId(String instructionId) {
        this.instructionId = instructionId;
    }

    public void setSentences(List<String> sentences) {
        this.sentences = sentences;
    }

    @Override
    public String toString() {
        // Output is labelled ResultBean and includes instructionId, so a logged entry can be
        // matched to its identifier.
        return "ResultBean{" +
                "instructionId='" + instructionId + '\'' +
                ", sentences=" + sentences +
                ", commands=" + commands +
                '}';
    }
}
