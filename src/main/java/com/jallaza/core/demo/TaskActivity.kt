/*
 * Shows a demo list of taxi trips that is parsed from the embedded JSON and filtered by a
 * three-tab bar. initView first builds the tabs and wires the RecyclerView to a lazily created
 * TaskAdapter. It then decodes the tasks, rewrites the start time of unfinished ones, and sorts
 * them newest first. Finally it hands the list to the adapter and lets tab clicks pick which
 * filter the adapter shows.
 */
package com.jallaza.core.demo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jallaza.base.BaseActivity
import com.jallaza.core.R
import com.jallaza.core.model.TabEntity
import kotlinx.android.synthetic.main.activity_task.*

class TaskActivity : BaseActivity() {
    // Each task's duration and pushTime are epoch milliseconds, and its status is either "GOING"
    // or "COMPLETE"; initView's filter and the adapter's views depend on those two strings.
    private val tasksJson = "{\"tasks\":[{\"duration\":3000000,\"mileage\":15000.0,\"model\":\"英伦出租车\",\"num\":\"000001\",\"plate\":\"川A44531\",\"pushTime\":1572058641000,\"startAddress\":\"四川省成都市高新区天府五街银泰购物中心\",\"status\":\"COMPLETE\",\"targetAddress\":\"四川省成都市成华区万象城\"},{\"duration\":2640000,\"mileage\":27300.0,\"model\":\"英伦出租车\",\"num\":\"000002\",\"plate\":\"川A11452\",\"pushTime\":1572058641000,\"startAddress\":\"四川省成都市高新区天府三街云华路口\",\"status\":\"GOING\",\"targetAddress\":\"四川省成都市龙泉驿区新城吾悦广场\"},{\"duration\":2640000,\"mileage\":19200.0,\"model\":\"英伦出租车\",\"num\":\"000003\",\"plate\":\"川A11452\",\"pushTime\":1572141441000,\"startAddress\":\"四川省成都市青羊区省体育馆\",\"status\":\"COMPLETE\",\"targetAddress\":\"四川省成都市郫都区犀浦地铁站\"},{\"duration\":10800000,\"mileage\":181100.0,\"model\":\"英伦出租车\",\"num\":\"000004\",\"plate\":\"川A13455\",\"pushTime\":1572141441000,\"startAddress\":\"四川省成都市青羊区省体育馆\",\"status\":\"GOING\",\"targetAddress\":\"四川省自贡市恐龙博物馆\"},{\"duration\":1380000,\"mileage\":7300.0,\"model\":\"英伦出租车\",\"num\":\"000005\",\"plate\":\"川A78955\",\"pushTime\":1572227841000,\"startAddress\":\"四川省成都市青羊区天府广场\",\"status\":\"COMPLETE\",\"targetAddress\":\"四川省成都市金沙遗址博物馆\"},{\"duration\":5400000,\"mileage\":73000.0,\"model\":\"英伦出租车\",\"num\":\"000006\",\"plate\":\"川A33254\",\"pushTime\":1572058641000,\"startAddress\":\"四川省成都市高新区中德英伦联邦B区\",\"status\":\"GOING\",\"targetAddress\":\"四川省眉山市客运中心\"},{\"duration\":2640000,\"mileage\":32000.0,\"model\":\"英伦出租车\",\"num\":\"000007\",\"plate\":\"川A89547\",\"pushTime\":1572058641000,\"startAddress\":\"四川省成都市天府新区全福居老北京涮羊肉\",\"status\":\"GOING\",\"targetAddress\":\"四川省郫都区电子科技大学成都学院\"},{\"duration\":2940000,\"mileage\":36000.0,\"model\":\"英伦出租车\",\"num\":\"000008\",\"plate\":\"川A35689\",\"pushTime\":1572152241000,\"startAddress\":\"四川省成都市双流区双流国际机场T1航站楼\",\"status\":\"COMPLETE\",\"targetAddress\":\"四川省成华区大熊猫繁育基地\"}]}"

    // The order of these titles fixes the tab positions that onTabSelect maps to showAll,
    // showGoing and showComplete.
    private val tabTitles = arrayOf("全部", "进行中", "已完成")
    private val tabs = ArrayList<CustomTabEntity>()

    // Sorts in descending pushTime because the arguments go to compareValues in swapped order. For
    // example, 1572141441000 sorts before 1572058641000.
    class PushTimeComparator : Comparator<Task> {
        override fun compare(o: Task, o1: Task): Int {
            return compareValues(o1.pushTime, o.pushTime)
        }
    }

    private val adapter by lazy { TaskAdapter(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_task
    }

    override fun initView(bundle: Bundle?) {
        for (index in tabTitles.indices) {
            tabs.add(TabEntity(tabTitles[index], 0, 0))
        }
        mTab.setTabData(tabs)
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(this))

        // Decoding happens on every initView, so each time the screen is built, any changes made
        // to earlier objects are discarded.
        val tasks = Gson().fromJson(tasksJson, TaskBean::class.java).tasks
        tasks.forEach {
            // An unfinished trip gets a start time of now minus its duration. For example, with a
            // duration of 2640000 it shows as started 44 minutes ago, so with a current clock it
            // sorts ahead of the fixed past times.
            if (it.status == "GOING") {
                it.pushTime = System.currentTimeMillis() - it.duration
            }
        }

        val list = tasks.sortedWith(PushTimeComparator())
        // The adapter needs the full sorted list before any show call can filter it.
        adapter.setItems(list as MutableList<Task>)
        adapter.showAll()

        mTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                // Position 0 is the initially selected tab, which matches the showAll call above.
                // Any position outside 0 to 2 leaves the current filter in place.
                when (position) {
                    0 -> adapter.showAll()
                    1 -> adapter.showGoing()
                    2 -> adapter.showComplete()
                }
            }
        })
    }
}
