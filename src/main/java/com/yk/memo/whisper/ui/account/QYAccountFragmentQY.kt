/*
 * Shows one month of bookkeeping data from the list stored under "billInfoList" through
 * QYSharedPreUtils, as income and expenditure totals plus a flat list of day headers, each
 * followed by its bill entries. chooseMonth, a yyyy-MM string, selects which stored
 * QYLocalBillInfo is shown. The month picker, pull-down and pull-up change it and then call
 * refreshLocalData, which hands the matching QYHomeBillBean to setListData. Deleting a day or an
 * entry edits the stored list in place, subtracts the amounts from the stored totals, writes the
 * list back and reloads. Callers set isRefresh and isLoadMore before each reload, because
 * setListData reads them to choose the slide-in animation.
 */
package com.yk.memo.whisper.ui.account

import android.content.Intent
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.OnItemClickListener
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.app.loadGGInter
import com.yk.memo.whisper.ui.account.bean.QYHomeBillBean
import com.yk.memo.whisper.ui.account.bean.QYHomeSection
import com.yk.memo.whisper.ui.account.bean.QYLocalBillInfo
import com.yk.memo.whisper.ui.account.util.QYSharedPreUtils
import com.yk.memo.whisper.ui.base.QYBaseFragment
import com.yk.memo.whisper.utils.RxUtils
import com.yk.memo.whisper.utils.StatusBarUtil
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 账户
 *
 */
class QYAccountFragmentQY : QYBaseFragment() {

    override fun setLayoutResId() = R.layout.fragment_account

    /**
     * Set true only by the pull-up handler, so setListData slides the list in from below. Every
     * other reload path first sets both flags false, so no animation runs.
     */
    var isLoadMore = false
    /**
     * Set true only by the pull-down handler, so setListData slides the list in from above and
     * collapses the header and footer while it moves.
     */
    var isRefresh = false
    /**
     * Month being shown, as yyyy-MM. It must equal QYLocalBillInfo.date exactly for
     * refreshLocalData to find data, and it is split on "-" into the year and month labels.
     */
    var chooseMonth = ""
    /**
     * Built once in initView over dataList and redrawn by setListData through
     * notifyDataSetChanged. It is null until initView runs, and setListData dereferences it with
     * !!.
     */
    var acountMonthBillAapterQY: QYAccountMonthBillAapter? = null
    /**
     * Flat rows for the list: each day header followed by that day's entries. The click and
     * swipe-menu handlers index it by adapter position, so its order must match the rows shown.
     */
    var dataList = mutableListOf<QYHomeSection>()
    /**
     * Set to the calendar month before the current one in initView, then replaced by the bean's
     * lastMonth, or by an empty string, on each setListData.
     */
    var lastMonth: String = ""
    /**
     * Counterpart of lastMonth for the following month, set in initView and again in setListData.
     */
    var nextMonth: String = ""

    /**
     * 判断 nowDate 所在月份是否早于 compareDate 所在月份（格式 yyyy-MM）
     */
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        // Only year and month are parsed, so both values fall on the first day of their month and
        // before() compares whole months. A March value against an April value of the same year
        // gives true; two equal months give false.
        val sdf = SimpleDateFormat("yyyy-MM")
        return try {
            val now = sdf.parse(nowDate)
            val compare = sdf.parse(compareDate)
            now.before(compare)
        } catch (e: Exception) {
            // Any parse failure, such as an empty or malformed string, returns false, so callers
            // treat it as "not earlier".
            e.printStackTrace()
            false
        }
    }

    /**
     * Setup runs in this order: the header labels and neighbouring months, then the list layout,
     * swipe menu and click handlers, then the adapter, and last the first refreshLocalData. The
     * load must come after the adapter exists, because setListData uses it with !!.
     */
    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_account_top))

        //获取当月时间
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM")
        val currentMonth = dateFormat.format(calendar.time)
        // chooseMonth starts at the current month, so the first load shows it.
        chooseMonth = currentMonth
        // Splitting gives [year, month] with the month kept at two digits, e.g. "07", which goes
        // straight into tv_month.
        val today = currentMonth.split("-")
        requireView().findViewById<TextView>(R.id.tv_year).text = today[0]
        requireView().findViewById<TextView>(R.id.tv_month).text = today[1]
        val lastCalendar = Calendar.getInstance()
        // Calendar.add rolls the year when needed, so one month back from January lands in
        // December of the previous year.
        lastCalendar.add(Calendar.MONTH, -1)
        var lastMonth = dateFormat.format(lastCalendar.time)
        this.lastMonth = lastMonth
        val nextCalendar = Calendar.getInstance()
        nextCalendar.add(Calendar.MONTH, 1)
        val nextMonth = dateFormat.format(nextCalendar.time)
        this.nextMonth = nextMonth
        Log.d("hahah", "$lastMonth....$nextMonth")
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).layoutManager = layoutManager
        // Each row, day headers included, gets one right-side delete item. Its width is 67 dp
        // converted with dp2px, and its height fills the row.
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).setSwipeMenuCreator { _, rightMenu, _ ->
            //右滑删除按钮
            val deleteItem = SwipeMenuItem(activity).apply {
                this.setBackgroundColor(resources.getColor(R.color.delete_red))
                this.setText("删除")
                this.setTextColor(resources.getColor(R.color.white))
                this.setWidth(dp2px(67f))
                this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            }
            rightMenu!!.addMenuItem(deleteItem)
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).setOnItemClickListener(object :
            OnItemClickListener {
            // Only entry rows carry userAccountBook. Day headers fall through, so tapping one does
            // nothing.
            override fun onItemClick(itemView: View?, position: Int) {
                val qyHomeSection = dataList[position]
                if (qyHomeSection.userAccountBook != null) {
                    // The detail screen is started inside the block passed to loadGGInter, with
                    // the entry's fields as extras. billAmount is sent as a string, and
                    // chooseMonth is passed along too.
                    requireActivity().loadGGInter {
                        val userAccountBook = qyHomeSection.userAccountBook!!
                        val intent = Intent(context, BillDetailsActivityQY::class.java).apply {
                            this.putExtra("billId", userAccountBook.id)
                            this.putExtra("dailyBillId", userAccountBook.dailyBillId)
                            this.putExtra("billTypeName", userAccountBook.billTypeName)
                            this.putExtra("billName", userAccountBook.billName)
                            this.putExtra("billAmount", userAccountBook.billAmount.toString())
                            this.putExtra("billDate", userAccountBook.billDate)
                            this.putExtra("remarks", userAccountBook.remarks)
                            this.putExtra("chooseMonth", chooseMonth)
                        }
                        // Request code 100 is what onActivityResult checks before reloading the
                        // month.
                        this@QYAccountFragmentQY.startActivityForResult(intent, 100)
                    }
                }
            }

        })
        // adapterPosition indexes dataList. A row counts as a day header when dailyBillDetail is
        // set and as an entry otherwise; the entry branch relies on userAccountBook being
        // non-null.
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).setOnItemMenuClickListener { menuBridge, adapterPosition ->
            requireActivity().loadGGInter {
                menuBridge.closeMenu()
                MobclickAgent.onEvent(activity, "deleteBill")
                val qyHomeSection = dataList[adapterPosition]
                // Deleting a whole day finds the stored month equal to chooseMonth and the day
                // with the same id. It subtracts that day's income and expenditure from the month
                // totals and drops the day. Example: totals "500" and "300" with a day of "120"
                // and "45" become "380" and "255".
                if (qyHomeSection.dailyBillDetail != null) {
                    //日账单
                    val dailyBillDetail = qyHomeSection.dailyBillDetail!!
                    val dailyId = dailyBillDetail.id

                    // The stored list is edited in place and then written back under the same key.
                    // getItem stops any match after the first one.
                    val billInfoList =
                        QYSharedPreUtils.getInstance().getDataList<QYLocalBillInfo>("billInfoList")
                    if (billInfoList != null) {
                        var getItem = false
                        billInfoList.forEach {
                            if (chooseMonth == it.date && !getItem) {
                                val bean = it.jzHomeBillBean!!
                                val dailyBillList = bean.dailyBillDetailList
                                var totalIncome = bean.totalIncomeAmount
                                var totalExpenditure = bean.totalExpenditureAmount

                                // break follows the removal at once, so the for loop ends before
                                // it would step over the changed list.
                                for (billDetail in dailyBillList!!) {
                                    if (billDetail.id == dailyId && !getItem) {
                                        val income = billDetail.incomeAmount
                                        val expand = billDetail.expenditureAmount
                                        // BigDecimal subtraction on the amount strings keeps
                                        // decimal values exact. A string that is not a valid
                                        // number makes the BigDecimal constructor throw here.
                                        totalIncome = BigDecimal(totalIncome)
                                            .subtract(BigDecimal(income)).toString()
                                        bean.totalIncomeAmount = totalIncome
                                        totalExpenditure =
                                            BigDecimal(totalExpenditure).subtract(
                                                BigDecimal(expand)
                                            )
                                                .toString()
                                        bean.totalExpenditureAmount = totalExpenditure
                                        dailyBillList.remove(billDetail)
                                        getItem = true
                                        break
                                    }
                                }
                            }
                        }
                        QYSharedPreUtils.getInstance()
                            .setDataList("billInfoList", billInfoList)
                        // Both flags are cleared so the reload after a delete runs without a slide
                        // animation.
                        isRefresh = false
                        isLoadMore = false
                        refreshLocalData()
                    }
                } else {
                    //日账单具体账单
                    val billId = qyHomeSection.userAccountBook!!.id
                    val billDailyId = qyHomeSection.userAccountBook!!.dailyBillId
                    val amount = qyHomeSection.userAccountBook!!.billAmount
                    val typeName = qyHomeSection.userAccountBook!!.billTypeName

                    // Deleting one entry finds the month, then the day whose id equals the entry's
                    // dailyBillId, then the entry by its id. Its amount is subtracted from the day
                    // and month income when typeName is "收入", and from the expenditure side for
                    // any other type name.
                    val billInfoList =
                        QYSharedPreUtils.getInstance().getDataList<QYLocalBillInfo>("billInfoList")
                    if (billInfoList != null) {
                        var getItem = false
                        billInfoList.forEach {
                            if (chooseMonth == it.date && !getItem) {
                                val bean = it.jzHomeBillBean!!
                                val dailyBillList = bean.dailyBillDetailList!!
                                for (billDetail in dailyBillList) {
                                    if (billDetail.id == billDailyId && !getItem) {
                                        val accountList = billDetail.userAccountBooks!!
                                        for (accountBook in accountList) {
                                            if (accountBook.id != billId || getItem) {
                                                continue
                                            }
                                            // Example: a "收入" entry of "30", with day income "80"
                                            // and month income "500", leaves "50" and "470".
                                            if (typeName == "收入") {
                                                //减日收入
                                                val income =
                                                    BigDecimal(billDetail.incomeAmount).subtract(
                                                        BigDecimal(amount)
                                                    )
                                                billDetail.incomeAmount = income.toString()

                                                //减总收入
                                                val totalIncome =
                                                    BigDecimal(bean.totalIncomeAmount).subtract(
                                                        BigDecimal(amount)
                                                    )
                                                bean.totalIncomeAmount = totalIncome.toString()

                                            } else {
                                                //减日支出
                                                val income =
                                                    BigDecimal(billDetail.expenditureAmount).subtract(
                                                        BigDecimal(amount)
                                                    )
                                                billDetail.expenditureAmount = income.toString()

                                                //减总支出
                                                val totalIncome =
                                                    BigDecimal(bean.totalExpenditureAmount).subtract(
                                                        BigDecimal(amount)
                                                    )
                                                bean.totalExpenditureAmount =
                                                    totalIncome.toString()
                                            }
                                            // The removal is again followed straight away by
                                            // break, for the same reason as in the day branch.
                                            accountList.remove(accountBook)
                                            getItem = true
                                            break
                                        }
                                        // When the removed entry was the day's last one, the day
                                        // itself is dropped and the loop over days stops.
                                        if (accountList.size == 0) {
                                            dailyBillList.remove(billDetail)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        QYSharedPreUtils.getInstance()
                            .setDataList("billInfoList", billInfoList)
                        isRefresh = false
                        isLoadMore = false
                        refreshLocalData()
                    }
                }

            }

        }
        // The adapter is built over dataList after all handlers are set and before the first load.
        acountMonthBillAapterQY = QYAccountMonthBillAapter(dataList)
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).adapter = acountMonthBillAapterQY

        // First load of chooseMonth. isRefresh and isLoadMore are still false, so nothing
        // animates.
        refreshLocalData()
        loadGGN()
    }

    /**
     * Wires pull-down and pull-up to month navigation, then the add-bill button and the month
     * picker.
     */
    override fun initData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-down moves to a later month that has stored data.
                isRefresh = true
                isLoadMore = false
                val billInfoList =
                    QYSharedPreUtils.getInstance().getDataList<QYLocalBillInfo>("billInfoList")
                if (billInfoList != null) {
                    var canRefresh = false
                    var date = ""
                    // The first entry, in stored order, whose date is later than chooseMonth is
                    // taken, and canRefresh skips any later match. An entry for the same month is
                    // never chosen.
                    billInfoList.forEach {
                        if (!canRefresh) {
                            if (chooseMonth != it.date) {
                                if (compareDate(
                                        chooseMonth,
                                        it.date
                                    )
                                ) {
                                    date = it.date
                                    canRefresh = true
                                }
                            }
                        }
                    }
                    // If no later month is found, only the refresh indicators are closed and the
                    // shown month stays as it is.
                    if (date.length > 0) {
                        chooseMonth = date
                        val today = chooseMonth.split("-")
                        requireView().findViewById<TextView>(R.id.tv_year).text = today[0]
                        requireView().findViewById<TextView>(R.id.tv_month).text = today[1]
                        refreshLocalData()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    }
                } else {
                    // Nothing is stored at all, so the handler shows zero totals and the empty
                    // view and closes both indicators.
                    requireView().findViewById<TextView>(R.id.tv_income).text = "0"
                    requireView().findViewById<TextView>(R.id.tv_expend).text = "0"
                    requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.VISIBLE
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
        // With auto load-more off, a load only starts when the user pulls up.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableAutoLoadMore(false)
        // Pull-up moves to an earlier month that has stored data.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            isRefresh = false
            isLoadMore = true
            val billInfoList =
                QYSharedPreUtils.getInstance().getDataList<QYLocalBillInfo>("billInfoList")
            if (billInfoList != null) {
                // date starts at chooseMonth. Each stored month earlier than chooseMonth
                // overwrites it, so the last such entry in stored order wins.
                var date = chooseMonth
                billInfoList.forEach {
                    if (chooseMonth != it.date) {
                        if (compareDate(
                                it.date,
                                chooseMonth
                            )
                        ) {
                            date = it.date
                        }
                    }
                }
                if (date.length > 0) {
                    chooseMonth = date
                    val today = chooseMonth.split("-")
                    requireView().findViewById<TextView>(R.id.tv_year).text = today[0]
                    requireView().findViewById<TextView>(R.id.tv_month).text = today[1]
                    refreshLocalData()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                }
            } else {
                // Same empty state as the pull-down handler shows when nothing is stored.
                requireView().findViewById<TextView>(R.id.tv_income).text = "0"
                requireView().findViewById<TextView>(R.id.tv_expend).text = "0"
                requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.VISIBLE
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            }
        }

        //添加账单
        val ivAppendBill = requireView().findViewById<ImageView>(R.id.iv_append_bill)
        // Opens the add-bill screen with request code 100, so the current month reloads when the
        // user returns.
        RxUtils.doubleClick(ivAppendBill, object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGInter {
                    this@QYAccountFragmentQY.startActivityForResult(
                        Intent(
                            activity,
                            QYAppendBillActivityQY::class.java
                        ), 100
                    )
                }
            }
        })

        //时间选择
        val llMonthChoose = requireView().findViewById<LinearLayout>(R.id.ll_month_choose)
        RxUtils.doubleClick(llMonthChoose, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(activity, "chooseMonth")
                // The picker opens on chooseMonth. The month label minus one gives Calendar's
                // zero-based month ("05" becomes 4), and the day is fixed at 1.
                val today = chooseMonth.split("-")
                val startDate = Calendar.getInstance()
                // These two Calendars bound the years the picker can scroll through.
                startDate.set(1900, 0, 1)
                val endDate = Calendar.getInstance()
                endDate.set(2100, 0, 1)

                val selectedDate = Calendar.getInstance()
                selectedDate.set(today[0].toInt(), today[1].toInt() - 1, 1)

                //时间选择器
                val pvCustomTime =
                    TimePickerBuilder(
                        activity,
                        object :
                            OnTimeSelectListener {
                            // The chosen date is formatted back to yyyy-MM, becomes chooseMonth
                            // and updates the labels. Both flags are cleared, so the reload has no
                            // animation.
                            override fun onTimeSelect(date: Date?, v: View?) {
                                val format = SimpleDateFormat("yyyy-MM")
                                val dateFormat = format.format(date)
                                chooseMonth = dateFormat
                                val today = chooseMonth.split("-")
                                requireView().findViewById<TextView>(R.id.tv_year).text = today[0]
                                requireView().findViewById<TextView>(R.id.tv_month).text = today[1]
                                isRefresh = false
                                isLoadMore = false
                                refreshLocalData()
                            }
                        })
                // Only the year and month columns are shown; the other four are hidden.
                pvCustomTime.setType(booleanArrayOf(true, true, false, false, false, false))
                pvCustomTime.setCancelText("取消")
                pvCustomTime.setSubmitText("确定")
                pvCustomTime.setContentTextSize(20)
                pvCustomTime.setTitleSize(20)
                pvCustomTime.setTitleText("选择月份")
                // Tapping outside the picker does not dismiss it.
                pvCustomTime.setOutSideCancelable(false)
                pvCustomTime.isCyclic(false)
                pvCustomTime.setTitleBgColor(resources.getColor(R.color.white))
                pvCustomTime.setTitleColor(resources.getColor(R.color.text_dark))
                pvCustomTime.setSubmitColor(resources.getColor(R.color.text_dark))
                pvCustomTime.setCancelColor(resources.getColor(R.color.text_dark))
                pvCustomTime.setBgColor(resources.getColor(R.color.white))
                // setDate preselects chooseMonth, and setRangDate limits scrolling to the range
                // above.
                pvCustomTime.setDate(selectedDate)
                pvCustomTime.setRangDate(startDate, endDate)
                pvCustomTime.setLabel("年", "月", "", "", "", "")
                pvCustomTime.isCenterLabel(false)
                pvCustomTime.isDialog(false)
                pvCustomTime.build().show()
            }
        })
    }

    /**
     * Both screens started from here use request code 100. resultCode is not checked, so any
     * return reloads chooseMonth without animation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            loadGGN()
            isRefresh = false
            isLoadMore = false
            refreshLocalData()
        }
    }

    /**
     * Reads the stored list afresh on each call and passes every bean whose date equals
     * chooseMonth to setListData. If several entries share that month, the last one's rows remain,
     * because setListData clears dataList first.
     */
    fun refreshLocalData() {
        val billInfoList =
            QYSharedPreUtils.getInstance().getDataList<QYLocalBillInfo>("billInfoList")
        var isChoose = false
        if (billInfoList != null) {
            billInfoList.forEach {
                if (it.date == chooseMonth) {
                    isChoose = true
                    val bean = it.jzHomeBillBean!!
                    setListData(data = bean)
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_income).text = "0"
            requireView().findViewById<TextView>(R.id.tv_expend).text = "0"
        }
        // When no stored entry matches chooseMonth, or the list is absent, the method hides the
        // list and shows the empty view with zero totals.
        if (!isChoose) {
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).removeAllViews()
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_income).text = "0"
            requireView().findViewById<TextView>(R.id.tv_expend).text = "0"
        }
        // Both indicators are closed on every path through this method, whichever branch ran.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
    }

    /**
     * Rebuilds dataList and the header totals from one month's bean, then runs the slide-in chosen
     * by isRefresh or isLoadMore. With both false it only redraws.
     */
    fun setListData(data: QYHomeBillBean) {
        dataList.clear()
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).removeAllViews()

        //总收支设置
        var totalIncome = data.totalIncomeAmount.toString()
        // A zero written with decimals, "0.0" or "0.00", is shown as "0"; any other value appears
        // as its string form.
        if (totalIncome == "0.0" || totalIncome == "0.00") {
            totalIncome = "0"
        }
        requireView().findViewById<TextView>(R.id.tv_income).text = totalIncome
        // Text size depends on the raw string's length: more than 10 characters gives 16, 9 or 10
        // gives 19, and anything shorter gives 25. Example: "123456.789" has 10 characters, so it
        // gets 19.
        if (data.totalIncomeAmount.toString().length > 10) {
            requireView().findViewById<TextView>(R.id.tv_income).setTextSize(16f)
        } else if (data.totalIncomeAmount.toString().length > 8) {
            requireView().findViewById<TextView>(R.id.tv_income).setTextSize(19f)
        } else {
            requireView().findViewById<TextView>(R.id.tv_income).setTextSize(25f)
        }

        var totalExpenditure = data.totalExpenditureAmount.toString()
        if (totalExpenditure == "0.0" || totalExpenditure == "0.00") {
            totalExpenditure = "0"
        }
        requireView().findViewById<TextView>(R.id.tv_expend).text = totalExpenditure
        if (data.totalExpenditureAmount.toString().length > 10) {
            requireView().findViewById<TextView>(R.id.tv_expend).setTextSize(16f)
        } else if (data.totalExpenditureAmount.toString().length > 8) {
            requireView().findViewById<TextView>(R.id.tv_expend).setTextSize(19f)
        } else {
            requireView().findViewById<TextView>(R.id.tv_expend).setTextSize(25f)
        }

        //设置存在数据的上下月份
        if (data.lastMonth.isNullOrEmpty()) {
            // A null or empty neighbour month from the bean is stored as an empty string.
            lastMonth = ""
        } else {
            lastMonth = data.lastMonth
        }
        if (data.nextMonth.isNullOrEmpty()) {
            nextMonth = ""
        } else {
            nextMonth = data.nextMonth
        }

        //数据整理
        val detailList = data.dailyBillDetailList!!
        // dailyBillDetailList must be non-null. Each day becomes a header section, the one built
        // with true, followed by one section per entry in stored order. Example: a day with two
        // entries plus a day with none give three rows.
        if (detailList.isNotEmpty()) {
            detailList.forEach {
                val dailySec = QYHomeSection(true, it)
                this.dataList.add(dailySec)
                val accountBillBeans = it.userAccountBooks
                if (accountBillBeans != null && accountBillBeans.isNotEmpty()) {
                    for (index in accountBillBeans.indices) {
                        val bean = accountBillBeans[index]
                        val adptersectionBean = QYHomeSection(bean)
                        this.dataList.add(adptersectionBean)
                    }
                }
            }
        }

        // An empty rebuild shows the empty view in place of the list.
        if (dataList.size > 0) {
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.GONE
        } else {
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.VISIBLE
        }
        acountMonthBillAapterQY!!.notifyDataSetChanged()

        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill)!!.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        // The screen height read here sets where the pull-up animation starts.
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)

        // Pull-down path: refresh and load-more are switched off and the header and footer heights
        // set to 0. The list then slides down from 1000 px above its place over 400 ms, and on end
        // both are re-enabled with heights of 100.
        if (isRefresh) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setHeaderHeight(0f)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setFooterHeight(0f)
            val translateAnimation = TranslateAnimation(
                0.0f,     //X轴移动开始值
                0.0f,   //X轴移动结束
                -1000.0f,  //Y轴开始
                0.0f)        //Y轴结束
            translateAnimation.duration = 400
            //视图显示最后的位置
            translateAnimation.fillAfter = true
            //视图显示开始的位置
            translateAnimation.isFillEnabled = true
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setHeaderHeight(100f)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setFooterHeight(100f)
                }

                override fun onAnimationStart(p0: Animation?) {
                }
            })
            //开始动画
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).setAnimation(translateAnimation)
            translateAnimation.startNow()
            // Scrolling to position 0 shows the new month from its first row.
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).scrollToPosition(0)
        }
        // Pull-up path: the list slides up from the screen height minus 300 px over 400 ms, e.g.
        // from 1700 px on a 2000 px screen. Only the enable flags are toggled; the header and
        // footer heights are left as they are.
        if (isLoadMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
            val translateAnimation = TranslateAnimation(
                0.0f,     //X轴移动开始值
                0.0f,   //X轴移动结束
                (dm.heightPixels - 300).toFloat(),  //Y轴开始
                0.0f)        //Y轴结束
            translateAnimation.duration = 400
            //视图显示最后的位置
            translateAnimation.fillAfter = true
            //视图显示开始的位置
            translateAnimation.isFillEnabled = true
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                }

                override fun onAnimationStart(p0: Animation?) {
                }
            })
            //开始动画
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).setAnimation(translateAnimation)
            translateAnimation.startNow()
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).scrollToPosition(0)
        }
    }

    private fun loadGGN() {
    }

    /**
     * Converts dp to whole pixels with the system display density, adding 0.5 before truncating so
     * positive values round to the nearest pixel. Example: 67 dp at density 2.5 gives 167.5, plus
     * 0.5 is 168.
     */
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

}
