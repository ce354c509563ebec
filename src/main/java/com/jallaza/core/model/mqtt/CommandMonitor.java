/*
 * Tracks commands sent over MQTT and reports each one's outcome to a MonitorCallback on the main
 * thread. On start a monitor subscribes its handler through MqttManager, with cmd as the server
 * URL and subCmd as the topic. addTask records each request under a cmdId and arms a timeout keyed
 * by topic. The handler's finishTask call or the timeout runs on a background thread, posts
 * onResultData or onResult, and removes the task. stop only marks the monitor finishing; it
 * unsubscribes and leaves the static registry once no task remains.
 */
package com.jallaza.core.model.mqtt;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.LogUtils;
import com.jallaza.base.util.CancelableRunnable;
import com.jallaza.base.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 资源应管理函数回调
 */
public class CommandMonitor implements Monitor {

    /**
     * Registry of started monitors keyed by subCmd alone, guarded by synchronizing on the map
     * itself; start adds entries and finishMonitor removes them.
     */
    private static final Map<String, Monitor> monitors = new HashMap();
    private List<String> ids = new ArrayList();
    private String subCmd;
    private String cmd;
    private MessageHandler handler;
    private MonitorCallback callback;
    /**
     * Written by start and stop and read by onTaskFinish on background threads, hence volatile.
     */
    private volatile boolean finishing;
    /**
     * Timeout runnables keyed by task topic; the maps are concurrent because callers add tasks and
     * background threads remove them.
     */
    private Map<String, CancelableRunnable> tasks = new ConcurrentHashMap<>();
    /**
     * Request records keyed by cmdId; findCmdId maps a topic back to its cmdId by scanning these.
     */
    private Map<String,PendingTask> pendingRequests = new ConcurrentHashMap<>();


    private static final class PendingTask {
        final String topic;
        final Object payload;


        PendingTask(String topic, Object payload) {
            this.topic = topic;
            this.payload = payload;
        }
    }

    private CommandMonitor(String cmd, String subCmd) {
        this.subCmd = subCmd;
        this.cmd = cmd;
    }


    /**
     * 解析命令
     */
    private static Pair<String, String> parseCommand(String cmdKey) {
        //$($符号支持正则处理)
        String[] ss = cmdKey.split("\\$");
        //获取key
        String cmd = ss[0];
        //判断是否以$付结尾
        if (cmd.endsWith("$")) {
            //截取字符串
            cmd = cmd.substring(0, cmd.length() - 1);
        }
        Pair pair;
        // Splitting on a literal dollar drops trailing empty parts, so "a$b" gives ("a", "b"),
        // "a$" from buildCmdId gives ("a", null), and "a$b$c" keeps only "a" and "b".
        if (ss.length == 1) {
            LogUtils.d("cmd: " + cmd + ", subCmd: null");
            pair = new Pair(cmd, null);
        } else {
            LogUtils.d("cmd: " + cmd + ", subCmd: " + ss[1]);
            pair = new Pair(cmd, ss[1]);
        }
        return pair;
    }

    /**
     * 获取或者创建
     */
    public static Monitor getOrCreate(String cmd, String subCmd) {
        synchronized (CommandMonitor.monitors) {
            // The lookup uses subCmd only, so cmd matters only for a new monitor, and a new
            // monitor is not registered until start.
            Monitor monitor = CommandMonitor.monitors.get(subCmd);
            if (monitor == null) {
                monitor = new CommandMonitor(cmd, subCmd);
            }
            return monitor;
        }
    }

    /**
     * 命令回调
     */
    private void callbackResult(Pair cmd, String topic, Object payload) {
        // Reads the field once, so a finishMonitor that clears it between the check and the call
        // cannot cause a call on null.
        MonitorCallback cb = this.callback;
        if (cb != null) {
            cb.onResult((String) cmd.first, (String) cmd.second, topic, payload);
        }
    }

    private void callbackResultData(Pair cmd, String topic, Object data, Object payload) {
        MonitorCallback monitorCallback = this.callback;
        if (monitorCallback != null) {
            monitorCallback.onResultData((String) cmd.first, (String) cmd.second, topic, data, payload);
        }
    }

    /**
     * A timeout reports through onResult with the request's original payload, while a reply goes
     * through onResultData.
     */
    private void handleTimeout(String cmdId, String topic, Object payload) {
        LogUtils.w("onTimeout cmdId: " + cmdId + "" + topic);
        this.notifyCallback(cmdId, topic, payload);
    }

    private CancelableRunnable getTask(String topic) {
        return this.tasks.get(topic);
    }

    private void dispatchTaskResult(String topic, Object data) {
        // A topic with no pending request yields "INVALID", which parses to ("INVALID", null), and
        // the callback then receives a null payload.
        String cmdId = this.findCmdId(topic);
        if (this.callback != null) {
            Pair cmd = parseCommand(cmdId);
            Map<String, PendingTask> requests = this.pendingRequests;
            if (requests != null) {
                CommandMonitor.PendingTask task = (CommandMonitor.PendingTask) requests.get(cmdId);
                Object payload = task != null ? task.payload : null;
                CommandMonitor self = this;
                // The payload is read now, before onTaskFinish drops the request, while the
                // callback runs later on the main thread.
                MainThreadUtils.runOnMainThread(() -> self.callbackResultData(cmd, topic, data, payload));
            }
        }
    }

    private void notifyCallback(String cmdId, String topic, Object payload) {
        if (callback != null) {
            Pair cmd = parseCommand(cmdId);
            CommandMonitor self = this;
            MainThreadUtils.runOnMainThread(() -> self.callbackResult(cmd, topic, payload));
        }
    }

    private static String buildCmdId(String cmd, String subCmd) {
        // A null or empty subCmd still leaves the trailing dollar: ("a", null) builds "a$".
        return cmd + "$" + (TextUtils.isEmpty(subCmd) ? "" : subCmd);
    }

    /**
     * 移除处理监听者
     */
    private void finishMonitor() {
        LogUtils.w("finishMonitor: " + this.hashCode());
        // Mirrors the subscribe call in start, so cmd and subCmd again act as server URL and
        // topic.
        MqttManager.companion.getInstance().unsubscribe(cmd, subCmd);
        MessageHandler messageHandler = this.handler;
        if (messageHandler != null) {
            messageHandler.detach();
            this.handler = null;
        }
        // With handler and callback cleared, a later start throws until setHandler is called
        // again.
        this.callback = null;

        synchronized (CommandMonitor.monitors) {
            CommandMonitor.monitors.remove(subCmd);
        }
    }

    private void onTaskFinish(String topic) {
        LogUtils.d("onTaskFinish: " + topic);
        // Cancels the pending timeout so a completed task is not reported again as timed out.
        MainThreadUtils.removeCallbacks(this.getTask(topic));
        this.tasks.remove(topic);
        this.pendingRequests.remove(findCmdId(topic));
        // A stop issued while tasks were running takes effect here, when the last one ends.
        if (this.tasks.isEmpty() && this.finishing) {
            this.finishMonitor();
        }
    }

    private void completeTask(String topic, Object result) {
        // Dispatch must run first, because onTaskFinish removes the pending request that dispatch
        // needs for the cmdId and payload.
        this.dispatchTaskResult(topic, result);
        this.onTaskFinish(topic);
    }

    private String findCmdId(String topic) {
        for (Map.Entry<String, PendingTask> entry : this.pendingRequests.entrySet()) {
            if (entry.getValue().topic.equals(topic)) {
                return entry.getKey();
            }
        }
        return "INVALID";
    }

    /**
     * 启动监听
     */
    @Override
    public void start() {
        //handler需要添加
        if (this.handler == null) {
            throw new IllegalStateException("must attach handler before other operations!");
        } else {
            LogUtils.w("startMonitor: " + this.hashCode());
            // Attaching before subscribing means the handler already has a monitor when the first
            // message arrives.
            this.handler.attach(this);
            MqttManager.companion.getInstance().subscribe(cmd, subCmd, this.handler);
            // Clears an earlier stop, so tasks that finish later do not tear this monitor down.
            this.finishing = false;
            synchronized (CommandMonitor.monitors) {
                // A monitor already registered for the same subCmd keeps its place.
                if (!CommandMonitor.monitors.containsKey(subCmd)) {
                    CommandMonitor.monitors.put(subCmd, this);
                }
            }
        }
    }

    /**
     * 消息处理
     */
    @Override
    public void setHandler(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void setCallback(MonitorCallback Callback) {
        this.callback = Callback;
    }

    /**
     * 任务完成
     */
    @Override
    public void finishTask(String topic, Object data) {
        // Completion moves off the caller's thread, and the callback itself is posted to the main
        // thread later.
        MainThreadUtils.runInBackground(() -> completeTask(topic, data));
    }


    /**
     * 命令任务加入
     */
    @Override
    public void addTask(String cmd, String subCmd, String topic, Object payload, long timeout) {
        String cmdId = buildCmdId(cmd, subCmd);
        // Only one request per cmdId may be pending; a duplicate is logged and dropped, with no
        // timeout armed.
        if (this.pendingRequests.containsKey(cmdId)) {
            LogUtils.e("task already running for cmdId: " + cmdId + "" + topic);
        } else {
            CommandMonitor.PendingTask task = new CommandMonitor.PendingTask(topic, payload);
            CancelableRunnable timeoutTask = new CancelableRunnable() {
                private void onTimeout(String cmdId, String topic, CommandMonitor.PendingTask task) {
                    handleTimeout(cmdId, topic, task.payload);
                    onTaskFinish(topic);
                }

                @Override
                public void execute() {
                    // The timer fires on the main thread, so the timeout work moves to a
                    // background thread, as finishTask does.
                    MainThreadUtils.runInBackground(() -> onTimeout(cmdId, topic, task));
                }
            };
            MainThreadUtils.runDelayed(timeoutTask, timeout);
            // Stored by topic so onTaskFinish can cancel it when the reply carrying that topic
            // arrives.
            this.tasks.put(topic, timeoutTask);
            this.pendingRequests.put(cmdId, task);
        }
    }

    /**
     * 为空，结束监听
     */
    @Override
    public void stop() {
        this.finishing = true;
        // With tasks still pending, the monitor stays subscribed until onTaskFinish sees the last
        // one end.
        if (this.tasks.isEmpty()) {
            this.finishMonitor();
        }
    }


    @Override
    public boolean isRunning(String cmd, String subCmd) {
        // True only while a request for this cmd and subCmd awaits its reply or timeout.
        return this.pendingRequests.containsKey(buildCmdId(cmd, subCmd));
    }


}
