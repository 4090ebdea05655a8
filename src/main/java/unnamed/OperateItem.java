/*
 * Pairs a device command with the category of the screen that edits it. toCommand strips the
 * categories before commands are sent. fromCommand rebuilds the pairs from commands read back, and
 * categoryOf infers each category from the command's type and text in a fixed order of checks.
 */
package unnamed;

import com.quavador.companionapp.sdk.bean.QuickCategory;
import com.quavador.dca.entity.device.Command;
import com.quavador.dca.entity.device.CommandType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One operation of a quick instruction: the command sent to the device and the kind of screen that edits it. */
public class OperateItem implements Serializable {
    private static final String PLAY = "播放";
    private static final String PLAY_SETTING = "组合指令设置播放";
    /**
     * Any of these words anywhere in the text marks a weather command.
     */
    private static final String[] WEATHER_WORDS = {"天气", "空气", "多少度", "下雨", "起风", "日出"};

    private Command command;
    private QuickCategory category;

    public OperateItem(Command command, QuickCategory category) {
        this.command = command;
        this.category = category;
    }

    public Command getCommand() {
        return command;
    }

    public QuickCategory getCategory() {
        return category;
    }

    /**
     * The list must not be null; the commands keep the items' order.
     */
    public static List<Command> toCommand(List<OperateItem> items) {
        List<Command> commands = new ArrayList<>();
        for (OperateItem item : items) {
            commands.add(item.getCommand());
        }
        return commands;
    }

    /** The operations of an instruction read back from the cloud: the kind follows from each command. */
    public static List<OperateItem> fromCommand(List<Command> commands) {
        List<OperateItem> items = new ArrayList<>();
        // A null list gives an empty list instead of failing.
        if (commands != null) {
            for (Command command : commands) {
                items.add(new OperateItem(command, categoryOf(command)));
            }
        }
        return items;
    }

    private static QuickCategory categoryOf(Command command) {
        // Null text counts as "", which ends as CUSTOM unless the type is REPLY.
        String text = command.getText() == null ? "" : command.getText();
        // The order of checks decides ties: a reply type wins over any text, and weather words win
        // over the play prefix, so "播放天气预报" becomes WEATHER, not music.
        if (CommandType.REPLY.getType().equals(command.getType())) {
            return QuickCategory.REPLY;
        }
        if (text.startsWith(PLAY_SETTING)) {
            return QuickCategory.PLAYSETTING;
        }
        for (String word : WEATHER_WORDS) {
            if (text.contains(word)) {
                return QuickCategory.WEATHER;
            }
        }
        if (text.startsWith(PLAY)) {
            // Only the part after the play prefix is examined: news or information words give
            // NEWS, story or children's-song words give AUDIO, and anything else gives MUISC.
            String param = text.substring(PLAY.length());
            if (param.contains("新闻") || param.contains("资讯")) {
                return QuickCategory.NEWS;
            }
            if (param.contains("故事") || param.contains("儿歌")) {
                return QuickCategory.AUDIO;
            }
            return QuickCategory.MUISC;
        }
        // Text that matches no rule, including "", is a custom command.
        return QuickCategory.CUSTOM;
    }
}
