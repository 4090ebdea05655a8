/*
 * Serializable result entry like QuickListResult, but with commands held as Command objects. The
 * commands key is named explicitly and matches the field name.
 */
package com.quavador.dca.entity.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuickListResultV2 implements Serializable {

    /**
     * Not part of the toString output, so log the value separately when tracing a result.
     */
    private String instructionId;
    private List<String> sentences;
    @SerializedName("commands")
    private List<Command> commands;

    public List<Command> getCommands() {
        return commands;
    }

    public String getInstructionId() {
        return instructionId;
    }

    public List<String> getSentences() {
        return sentences;
    }

    public void setCommands(List<Command> commands) {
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
        // Prints only sentences and commands, under the label QuickCreateRequest, and
        // instructionId does not appear in the output.
        return "QuickCreateRequest{" +
                "sentences=" + sentences +
                ", commands=" + commands +
                '}';
    }
}
