/*
 * Builds a subway station's static schedule by downloading its station page, cleaning the HTML
 * with HtmlCleaner and turning each schedule table into a SubwayLineSchedule. Each table is paired
 * with the h3 heading of its matching schedule-info block. parseSubwaySchedule is the entry point:
 * it retries the download and parse, and throws SubwayParserException once all attempts fail.
 * Successful results are cached per URL-friendly station name for the life of the parser.
 * getSourceUri builds the same page address without any network access.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi;

import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineLabel;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineSchedule;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineScheduleTableRowData;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class SubwayScheduleParser {

    private static final String TTC_BASE_SITE = "http://www.ttc.ca/Subway/Stations/";
    private static final String TTC_SCHED_TABLE_CLASS = "ttc-schedule-table";
    private static final String TTC_SCHED_INFO = "schedule-info";

    private static final String TABLE_ROW = "tr";
    private static final String TABLE_HEADER = "th";
    private static final String TABLE_COL = "td";
    private static final String STATION_HEAD_NAME = "h3";
    private static final String TABLE_BODY = "tbody";

    private static final String CLASS = "class";
    /**
     * Total attempts made by parseSubwaySchedule, counting the first.
     */
    private static final int MAX_RETRIES = 3;

    /**
     * Filled only after a complete successful parse and never emptied, so repeated requests for a
     * station skip the download.
     */
    private Map<String, SubwaySchedule> subwayNameToScheduleMap;

    public SubwayScheduleParser() {
        this.subwayNameToScheduleMap = new HashMap<>();
    }

    /**
     * For example, " St George " becomes TTC_BASE_SITE + "St_George/station.jsp".
     */
    public static String getSourceUri(String subwayName) {
        subwayName = makeSubwayNameUrlFriendly(subwayName);
        return TTC_BASE_SITE + subwayName + "/station.jsp";
    }

    /**
     * Trace when every attempt fails: attempt 0 fails and retries immediately; attempt 1 fails and
     * sleeps one second; attempt 2 fails and the loop ends. Each failure is logged with its
     * attempt index. An interrupt during the sleep is only logged, and the retries continue.
     */
    public SubwaySchedule parseSubwaySchedule(String subwayName) throws SubwayParserException {
        for (int i = 0; i < MAX_RETRIES; i++) {
            try {
                return _parseSubwaySchedule(subwayName);
            } catch (Exception e) {
                CrashReporter.log("Attempt " + i);
                CrashReporter.log(e);
                if (i == 1) {
                    // take a short break before trying again for a 2nd time
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        CrashReporter.log(e1);
                    }
                }
            }
        }
        // The logged causes are not chained into this exception.
        throw new SubwayParserException("Unable to parse subway static schedule.");
    }

    /**
     * Any failure here propagates to the caller as a failed attempt. That covers a download error
     * and a page whose structure differs from what the loop expects.
     */
    private SubwaySchedule _parseSubwaySchedule(String subwayName) throws IOException {
        subwayName = makeSubwayNameUrlFriendly(subwayName);
        SubwaySchedule schedule = subwayNameToScheduleMap.get(subwayName);
        if (schedule != null) {
            return schedule;
        }
        //create a HtmlCleaner object
        HtmlCleaner cleaner = new HtmlCleaner();
        //get the "cleaning" properties
        CleanerProperties props = cleaner.getProperties();
        // Comments and the doctype are dropped so they do not become nodes in the tree searched
        // below.
        props.setOmitComments(true);
        props.setOmitDoctypeDeclaration(true);
        //these properties will make sure we get the correct
        //HTML special characters ('&nbsp;', for example)
        props.setTranslateSpecialEntities(true);
        props.setTransResCharsToNCR(true);
        //start cleaning the HTML document, download it from a URL
        String urlAddy = TTC_BASE_SITE + subwayName.replaceAll(" ", "_") + "/station" + ".jsp";
        CrashReporter.log(urlAddy);
        TagNode node = cleaner.clean(new URL(urlAddy));

        // Both searches are recursive and ignore case in the class value. Entry i of scheduleInfo
        // is treated as the heading for table i, so a page with fewer info blocks than tables
        // throws and triggers a retry.
        TagNode[] scheduleInfo = node.getElementsByAttValue(CLASS, TTC_SCHED_INFO, true, false);
        TagNode[] trainTimings = node.getElementsByAttValue(CLASS, TTC_SCHED_TABLE_CLASS, true,
                false);
        List<SubwayLineSchedule> allSchedulesAtStation = new ArrayList<>();

        //trainTimings should be equal to scheduleInfo
        for (int i = 0; i < trainTimings.length; i++) {
            ArrayList<SubwayLineScheduleTableRowData> rowData = new ArrayList<>();

            // Only the direct tr children of the table's tbody are read, producing one row-data
            // entry per row.
            trainTimings[i] = trainTimings[i].findElementByName(TABLE_BODY, false);
            TagNode[] rows = trainTimings[i].getElementsByName(TABLE_ROW, false);
            for (TagNode stationAtSchedule : rows) {
                parseSchedule(rowData, stationAtSchedule);
            }

            // The h3 text is used both as the display name and to look up the SubwayLineLabel that
            // supplies the line number and colour.
            scheduleInfo[i] = scheduleInfo[i].findElementByName(STATION_HEAD_NAME, false);
            String subwayLineName = scheduleInfo[i].getText().toString();
            SubwayLineLabel subwayLineLabel = SubwayLineLabel.getEnum(subwayLineName);

            int lineNumber = subwayLineLabel.getLineNumber();
            SubwayLineSchedule subwayLineSchedule =
                    new SubwayLineSchedule(subwayLineName, lineNumber, rowData,
                            subwayLineLabel.getColor());
            allSchedulesAtStation.add(subwayLineSchedule);
        }

        // The result is cached only after every table has parsed, so a partial parse is never
        // stored.
        SubwaySchedule subwaySchedule = new SubwaySchedule(subwayName, allSchedulesAtStation);
        subwayNameToScheduleMap.put(subwayName, subwaySchedule);
        return subwaySchedule;
    }

    /**
     * Each row needs a th for its status text and at least three td cells. For each cell it joins
     * the second child's string form with the text of the third child, which must be an element;
     * otherwise an index or cast error is thrown.
     */
    private void parseSchedule(List<SubwayLineScheduleTableRowData> rowData, TagNode rows) {
        String statusText = rows.findElementByName(TABLE_HEADER, false).getText().toString();

        TagNode[] values = rows.getElementsByName(TABLE_COL, false);
        String firstDay = values[0].getChildren().get(1).toString() + ((TagNode) values[0].getChildren().get(2))
                .getText().toString();
        String secondDay = values[1].getChildren().get(1).toString() + ((TagNode) values[1].getChildren().get(2))
                .getText().toString();
        String thirdDay = values[2].getChildren().get(1).toString() + ((TagNode) values[2].getChildren().get(2))
                .getText().toString();

        SubwayLineScheduleTableRowData subwayLineScheduleTableRowData =
                new SubwayLineScheduleTableRowData(statusText, firstDay, secondDay, thirdDay);
        rowData.add(subwayLineScheduleTableRowData);
    }

    /**
     * Trims before replacing, so surrounding spaces are removed rather than turned into
     * underscores. Only plain spaces are replaced, and a null name throws.
     */
    private static String makeSubwayNameUrlFriendly(String subwayName) {
        return subwayName.trim().replace(" ", "_");
    }
}
