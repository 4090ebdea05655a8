/*
 * Event object for RxEventBus: an integer code identifies the event, and each constructor fills
 * one optional field beside it, leaving the rest at their defaults of 0, false or null.
 */
package unnamed;

public class RxEvent {
    public int arg;
    public int code;
    public String text;
    public Object payload;
    public boolean flag;

    public RxEvent(int code){
        this.code = code;
    }

    public RxEvent(int code, int arg){
        this.code = code;
        this.arg = arg;
    }

    public RxEvent(int code, boolean flag){
        this.code = code;
        this.flag = flag;
    }
    public RxEvent(int code, String text){
        this.code = code;
        this.text = text;
    }
    public RxEvent(int code, Object payload){
        this.code = code;
        this.payload = payload;
    }
}
