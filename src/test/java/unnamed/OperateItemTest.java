package unnamed;

import static org.junit.Assert.assertEquals;

import com.quavador.companionapp.sdk.bean.QuickCategory;
import com.quavador.dca.entity.device.Command;
import com.quavador.dca.entity.device.CommandType;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A quick instruction's operations go to the cloud as commands and come back to the screen that edits each kind. */
@RunWith(RobolectricTestRunner.class)
public class OperateItemTest {

    @Test
    public void commandsReadBackAsTheKindThatMadeThem() {
        List<OperateItem> made = Arrays.asList(
                new OperateItem(new Command("晚安", CommandType.REPLY), QuickCategory.REPLY),
                new OperateItem(new Command("组合指令设置播放单曲循环", CommandType.OPERATION), QuickCategory.PLAYSETTING),
                new OperateItem(new Command("明天会下雨吗", CommandType.OPERATION), QuickCategory.WEATHER),
                new OperateItem(new Command("播放体育新闻", CommandType.OPERATION), QuickCategory.NEWS),
                new OperateItem(new Command("播放睡前儿歌", CommandType.OPERATION), QuickCategory.AUDIO),
                new OperateItem(new Command("播放钢琴曲", CommandType.OPERATION), QuickCategory.MUISC),
                new OperateItem(new Command("打开客厅的灯", CommandType.OPERATION), QuickCategory.CUSTOM));

        List<Command> sent = OperateItem.toCommand(made);
        List<OperateItem> read = OperateItem.fromCommand(sent);

        assertEquals(made.size(), read.size());
        for (int i = 0; i < made.size(); i++) {
            assertEquals(made.get(i).getCommand().getText(), read.get(i).getCommand().getText());
            assertEquals(made.get(i).getCategory(), read.get(i).getCategory());
        }
    }

    @Test
    public void noCommandsReadBackAsNoOperations() {
        assertEquals(0, OperateItem.fromCommand(null).size());
    }
}
