// Stand-in for the CRM web service (a server that can't be had here): a small HTTP server, JDK
// only, that answers the app's paths from the data file beside it (crm-data.txt). Every answer is
// computed from the request and the data; actions change the data in memory. Dates in the data
// are day offsets from the day the server starts. Tests start it in-process on a free port; the
// start command starts it on 127.0.0.1.
package crmservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrmService {
    public static final Path DATA = Paths.get("stubs/crm/crmservice/crm-data.txt");
    static final String[] KINDS = {"Commitment", "Critical", "Urgent"};
    static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.ofPattern("M-d-yyyy");

    final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    final Clock clock;
    final LocalDate today;
    private HttpServer server;

    public CrmService(Path data) throws IOException {
        this(data, Clock.systemDefaultZone());
    }

    /** The clock gives the server's own date and time: "today" of the data and the login reply. */
    public CrmService(Path data, Clock clock) throws IOException {
        this.clock = clock;
        this.today = LocalDate.now(clock);
        List<Map<String, String>> rows = null;
        String[] header = null;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                rows = new ArrayList<>();
                tables.put(line.substring(1, line.length() - 1), rows);
                header = null;
            } else if (header == null) {
                header = line.split("\\|", -1);
            } else {
                String[] cells = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    row.put(header[i], i < cells.length ? cells[i] : "");
                }
                rows.add(row);
            }
        }
    }

    /** Starts listening on 127.0.0.1 at the port (0 for a free one) and returns "host:port". */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("CRM stand-in on " + new CrmService(DATA).start(port));
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String[] parts = path.split("/");
        int status = 200;
        String type = "application/json; charset=utf-8";
        String answer;
        try {
            synchronized (this) {
                if (path.startsWith("/CRMNEW/Webservice/app_login.asmx")) {
                    type = "text/xml; charset=utf-8";
                    answer = soapLogin(body);
                } else if (path.startsWith("/MobileServiceNEW/MobileService.svc/LoadDashboardForEmp/") && parts.length == 6) {
                    type = "application/xml; charset=utf-8";
                    answer = dashboard(parts[4], LocalDate.parse(parts[5].replace('/', '-'), REQUEST_DATE));
                } else if (path.startsWith("/MobileServiceNEW/MobileService.svc/GetDetailVisitRecords/") && parts.length == 9) {
                    answer = visitRecords(parts[4], LocalDate.parse(parts[5], REQUEST_DATE), LocalDate.parse(parts[6], REQUEST_DATE),
                            Integer.parseInt(parts[7]), Integer.parseInt(parts[8]));
                } else if (path.equals("/MobileServiceNEW/SchdulerDayView.asmx/DoctorComplainAction")) {
                    answer = complainAction(parseObject(body));
                } else if (path.equals("/MobileServiceNEW/SchdulerDayView.asmx/GetAllEmpPlansByManagerID")) {
                    answer = plans(parseObject(body).get("ManagerID"));
                } else if (path.equals("/MobileServiceNEW/SchdulerDayView.asmx/EmpPlanAction")) {
                    answer = planAction(parseObject(body));
                } else {
                    status = 404;
                    answer = "{\"Message\":\"Unknown path " + path + "\"}";
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = "{\"Message\":" + quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- data ----

    List<Map<String, String>> table(String name) {
        return tables.get(name);
    }

    Map<String, String> find(String table, String column, String value) {
        for (Map<String, String> row : table(table)) {
            if (row.get(column).equals(value)) {
                return row;
            }
        }
        return null;
    }

    LocalDate dayOf(Map<String, String> row) {
        return today.plusDays(Integer.parseInt(row.get("day")));
    }

    /** The SPOs whose figures the employee sees: the rl6 employees under them, or themself for rl6. */
    List<Map<String, String>> team(String empid) {
        List<Map<String, String>> team = new ArrayList<>();
        Map<String, String> employee = find("employees", "id", empid);
        if (employee == null) {
            return team;
        }
        if (employee.get("level").equals("rl6")) {
            team.add(employee);
            return team;
        }
        for (Map<String, String> e : table("employees")) {
            if (e.get("manager").equals(empid) && e.get("active").equals("1")) {
                team.addAll(team(e.get("id")));
            }
        }
        return team;
    }

    Set<String> ids(List<Map<String, String>> employees) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, String> e : employees) {
            ids.add(e.get("id"));
        }
        return ids;
    }

    List<Map<String, String>> visits(Set<String> employees, LocalDate from, LocalDate to) {
        List<Map<String, String>> visits = new ArrayList<>();
        for (Map<String, String> v : table("visits")) {
            LocalDate day = dayOf(v);
            if (employees.contains(v.get("employee")) && !day.isBefore(from) && !day.isAfter(to)) {
                visits.add(v);
            }
        }
        return visits;
    }

    static int count(List<Map<String, String>> rows, String column, String value) {
        int n = 0;
        for (Map<String, String> row : rows) {
            if (row.get(column).equals(value)) {
                n++;
            }
        }
        return n;
    }

    Map<String, String> doctor(Map<String, String> visit) {
        return find("doctors", "id", visit.get("doctor"));
    }

    static Map<String, String> latest(List<Map<String, String>> visits) {
        Map<String, String> last = null;
        for (Map<String, String> v : visits) {
            if (last == null || v.get("time").compareTo(last.get("time")) > 0) {
                last = v;
            }
        }
        return last;
    }

    /** "Commitment:n, Critical:n, Urgent:n" over the complaints of the given employees' doctors. */
    String complainsCounts(Set<String> employees, String doctorId) {
        int[] counts = new int[3];
        for (Map<String, String> c : table("complaints")) {
            Map<String, String> doctor = find("doctors", "id", c.get("doctor"));
            if (employees.contains(doctor.get("employee")) && (doctorId == null || doctorId.equals(doctor.get("id")))) {
                counts[kindIndex(c.get("kind"))]++;
            }
        }
        return "Commitment:" + counts[0] + ", Critical:" + counts[1] + ", Urgent:" + counts[2];
    }

    static int kindIndex(String kind) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i].equals(kind)) {
                return i;
            }
        }
        throw new IllegalArgumentException("kind " + kind);
    }

    // ---- login ----

    String soapLogin(String body) {
        String user = soapProperty(body, "userName"), password = soapProperty(body, "Password"), device = soapProperty(body, "MacAddress");
        Map<String, String> employee = find("employees", "login", user == null ? "" : user.trim());
        String result;
        if (employee == null || !employee.get("password").equals(password)) {
            result = "ERROR_WRONG_CREDENTIALS";
        } else if (!employee.get("active").equals("1")) {
            result = "notactive";
        } else if (!employee.get("level").matches("rl[456]")) {
            result = "ERROR_FLM_OR_RSM_LOGIN_ONLY";
        } else if (!employee.get("device").isEmpty() && !employee.get("device").equals(device)) {
            result = "DeviceAlreadyRegistered";
        } else {
            employee.put("device", device == null ? "" : device);
            result = employee.get("id") + "~" + employee.get("level") + "~" + employee.get("mobile") + "~" + employee.get("name") + "~"
                    + LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US));
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<AllowLoginForPlanWithExtraDetailsResponse xmlns=\"http://www.soapservice.example/\"><AllowLoginForPlanWithExtraDetailsResult>"
                + xml(result) + "</AllowLoginForPlanWithExtraDetailsResult></AllowLoginForPlanWithExtraDetailsResponse></soap:Body></soap:Envelope>";
    }

    static String soapProperty(String body, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + ">([^<]*)</(?:\\w+:)?" + name + ">").matcher(body);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
    }

    // ---- dashboard ----

    String dashboard(String empid, LocalDate date) {
        List<Map<String, String>> team = team(empid);
        Set<String> teamIds = ids(team);
        LocalDate monthStart = date.withDayOfMonth(1);
        List<Map<String, String>> monthVisits = visits(teamIds, monthStart, date);
        Map<String, String> sections = new LinkedHashMap<>();
        sections.put("ExtimatedWorkingDaysdaysInField", workingDays(date, monthVisits));
        sections.put("CustomerCoverage", customerCoverage(team, monthVisits));
        sections.put("DailyCallsTrend", dailyCallsTrend(monthVisits));
        sections.put("SampleQty", sampleQty(teamIds, date));
        List<Map<String, Object>> active = new ArrayList<>(), inOut = new ArrayList<>(), attendance = new ArrayList<>(), detail = new ArrayList<>(), cards = new ArrayList<>();
        for (Map<String, String> spo : team) {
            List<Map<String, String>> day = visits(Set.of(spo.get("id")), date, date);
            Map<String, String> last = latest(day);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("EmployeeId", spo.get("id"));
            row.put("EmployeeName", spo.get("name"));
            row.put("callCount", day.size());
            active.add(row);
            Map<String, Object> when = dayFields(spo, date);
            row = new LinkedHashMap<>(when);
            row.put("InRange", count(day, "range", "In"));
            row.put("OutRange", count(day, "range", "Out"));
            inOut.add(row);
            row = new LinkedHashMap<>(when);
            row.remove("EmployeeID");
            row.put("EmployeeId", spo.get("id"));
            row.put("PresentAttendence", day.isEmpty() ? 0 : 1);
            row.put("AbsentAttendence", day.isEmpty() ? 1 : 0);
            row.put("TotalAttendence", 1);
            attendance.add(row);
            row = new LinkedHashMap<>(when);
            row.put("TotalplannedCalls", count(day, "planned", "1"));
            row.put("UnplannedCalls", count(day, "planned", "0"));
            row.put("InRange", count(day, "range", "In"));
            row.put("OutRange", count(day, "range", "Out"));
            row.put("PresentAttendence", day.isEmpty() ? 0 : 1);
            row.put("AbsentAttendence", day.isEmpty() ? 1 : 0);
            row.put("LastCallDateTime", last == null ? "-" : date + " " + last.get("time") + ":00.000");
            row.put("Latitude", last == null ? "-" : doctor(last).get("latitude"));
            row.put("Longitude", last == null ? "-" : doctor(last).get("longitude"));
            detail.add(row);
            Map<String, Object> card = card(Set.of(spo.get("id")), spo, date);
            card.put("EmployeeId", spo.get("id"));
            card.put("LastCallSalesID", last == null ? "-" : last.get("id"));
            card.put("VisitDateTime", last == null ? "-" : date.format(DateTimeFormatter.ofPattern("M/d/yyyy")) + " "
                    + java.time.LocalTime.parse(last.get("time")).format(DateTimeFormatter.ofPattern("h:mm a", Locale.US)));
            cards.add(card);
        }
        sections.put("getActiveEmployeesWithCallDetail", json(active));
        sections.put("getEmployeesInrangeOutRangeCallDetails", json(inOut));
        sections.put("getEmployeesAttendencewithInrangeCallDetails", json(attendance));
        sections.put("getEmployeePlanUnplanInOuterangeCallDetails", json(detail));
        sections.put("GetDoctorsWithRemarks", doctorsWithRemarks(teamIds));
        sections.put("GetPlanDetailsForCardByManagerID", json(cards));
        sections.put("GetPlanDetailsForCardByEmpID", amCards(empid, date));
        sections.put("GetComplainsTotalCount", complainsTotal(teamIds));
        sections.put("GetDoctorComplainsDataByEmp", doctorComplains(teamIds));
        sections.put("getAllGetComplainNameDetails", lookup("complainnames"));
        sections.put("getAllGetComplainStatusDetails", lookup("complainstatuses"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><LoadDashboardForEmpResult><Data>");
        for (Map.Entry<String, String> s : sections.entrySet()) {
            xml.append('<').append(s.getKey()).append('>').append(xml(s.getValue())).append("</").append(s.getKey()).append('>');
        }
        return xml.append("</Data></LoadDashboardForEmpResult>").toString();
    }

    Map<String, Object> dayFields(Map<String, String> spo, LocalDate date) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("EmployeeID", spo.get("id"));
        row.put("EmployeeName", spo.get("name"));
        row.put("Level6LevelId", spo.get("territory"));
        row.put("Day", date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
        row.put("Month", date.getMonthValue());
        row.put("Date", date.getDayOfMonth());
        row.put("Year", date.getYear());
        return row;
    }

    /** A plan card's figures over the given SPOs' visits of the day. */
    Map<String, Object> card(Set<String> spos, Map<String, String> person, LocalDate date) {
        List<Map<String, String>> day = visits(spos, date, date);
        Map<String, String> last = latest(day);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("ComplainsCounts", complainsCounts(spos, null));
        card.put("EmployeeName", person.get("name"));
        card.put("Attendence", day.isEmpty() ? "Absent" : "Present");
        card.put("InrangeCount", count(day, "range", "In"));
        card.put("OutRangeCount", count(day, "range", "Out"));
        card.put("PlannedCallsCount", count(day, "planned", "1"));
        card.put("TotalCalls", day.size());
        card.put("TotalUnPlanned", count(day, "planned", "0"));
        card.put("Latitude", last == null ? "-" : doctor(last).get("latitude"));
        card.put("Longitude", last == null ? "-" : doctor(last).get("longitude"));
        card.put("LastCallTime", last == null ? "-" : date + " " + last.get("time") + ":00.000");
        return card;
    }

    /** One card per area manager under an rl4; an rl5 or rl6 gets their own card. */
    String amCards(String empid, LocalDate date) {
        Map<String, String> employee = find("employees", "id", empid);
        List<Map<String, Object>> cards = new ArrayList<>();
        if (employee != null && employee.get("level").equals("rl4")) {
            for (Map<String, String> e : table("employees")) {
                if (e.get("manager").equals(empid) && e.get("level").equals("rl5") && e.get("active").equals("1")) {
                    cards.add(card(ids(team(e.get("id"))), e, date));
                }
            }
        } else if (employee != null) {
            cards.add(card(ids(team(empid)), employee, date));
        }
        return json(cards);
    }

    static boolean workingDay(LocalDate day) {
        return day.getDayOfWeek() != java.time.DayOfWeek.SUNDAY;
    }

    String workingDays(LocalDate date, List<Map<String, String>> monthVisits) {
        int estimated = 0, working = 0;
        for (LocalDate d = date.withDayOfMonth(1); d.getMonth() == date.getMonth(); d = d.plusDays(1)) {
            if (workingDay(d)) {
                estimated++;
                if (!d.isAfter(date)) {
                    working++;
                }
            }
        }
        Set<LocalDate> inField = new LinkedHashSet<>(), withPlanned = new LinkedHashSet<>(), outField = new LinkedHashSet<>();
        for (Map<String, String> v : monthVisits) {
            (workingDay(dayOf(v)) ? inField : outField).add(dayOf(v));
            if (workingDay(dayOf(v)) && v.get("planned").equals("1")) {
                withPlanned.add(dayOf(v));
            }
        }
        int[] figures = {estimated, working, inField.size(), withPlanned.size(), working - inField.size(), outField.size()};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int figure : figures) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("NewRecord2", figure);
            rows.add(row);
        }
        return json(rows);
    }

    static final String[] CLASSES = {"A", "B", "C"};
    static final int[] CLASS_FREQUENCY = {6, 4, 2};

    String customerCoverage(List<Map<String, String>> team, List<Map<String, String>> monthVisits) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> spo : team) {
            int doctors = 0;
            int[] target = new int[3], executed = new int[3];
            for (Map<String, String> d : table("doctors")) {
                if (d.get("employee").equals(spo.get("id"))) {
                    doctors++;
                    target[classIndex(d.get("class"))] += CLASS_FREQUENCY[classIndex(d.get("class"))];
                }
            }
            Set<String> visited = new LinkedHashSet<>();
            for (Map<String, String> v : monthVisits) {
                if (v.get("employee").equals(spo.get("id"))) {
                    visited.add(v.get("doctor"));
                    executed[classIndex(doctor(v).get("class"))]++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("EmployeeId", spo.get("id"));
            row.put("totalDoctors", doctors);
            row.put("totalVisited", visited.size());
            for (int i = 0; i < 3; i++) {
                row.put("Class" + (i + 1) + "Name", CLASSES[i]);
                row.put("Class" + (i + 1) + "Calls", target[i]);
                row.put("Class" + (i + 1) + "CallsExecuted", executed[i]);
            }
            rows.add(row);
        }
        return json(rows);
    }

    static int classIndex(String name) {
        return name.charAt(0) - 'A';
    }

    String dailyCallsTrend(List<Map<String, String>> monthVisits) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, String> v : monthVisits) {
            String date = dayOf(v).format(DateTimeFormatter.ofPattern("MM-dd-yyyy"));
            Map<String, Object> row = rows.get(v.get("employee") + date);
            if (row == null) {
                row = new LinkedHashMap<>();
                for (int i = 1; i <= 3; i++) {
                    row.put("Class" + i + "Name", CLASSES[i - 1]);
                }
                for (String key : new String[]{"TotalUnPlanned", "Class1CallsExecutedUnPlanned", "Class2CallsExecutedUnPlanned",
                        "Class3CallsExecutedUnPlanned", "TotalPlanned", "Executed", "Class1Calls", "Class1CallsExecuted",
                        "Class2Calls", "Class2CallsExecuted", "Class3Calls", "Class3CallsExecuted"}) {
                    row.put(key, 0);
                }
                row.put("EmployeeId", v.get("employee"));
                row.put("Date", date);
                rows.put(v.get("employee") + date, row);
            }
            int cls = classIndex(doctor(v).get("class")) + 1;
            if (v.get("planned").equals("1")) {
                add(row, "TotalPlanned");
                add(row, "Executed");
                add(row, "Class" + cls + "Calls");
                add(row, "Class" + cls + "CallsExecuted");
            } else {
                add(row, "TotalUnPlanned");
                add(row, "Class" + cls + "CallsExecutedUnPlanned");
            }
        }
        return json(new ArrayList<>(rows.values()));
    }

    static void add(Map<String, Object> row, String key) {
        row.put(key, (Integer) row.get(key) + 1);
    }

    String sampleQty(Set<String> employees, LocalDate date) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> p : table("products")) {
            if (employees.contains(p.get("employee"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ProductId", p.get("id"));
                row.put("ProductName", p.get("name"));
                row.put("IssueQty", p.get("issue"));
                row.put("opening", p.get("opening"));
                row.put("balance", Integer.parseInt(p.get("opening")) + Integer.parseInt(p.get("issue")) - Integer.parseInt(p.get("used")));
                row.put("RecType", p.get("type"));
                row.put("currentDate", date.format(REQUEST_DATE));
                rows.add(row);
            }
        }
        return json(rows);
    }

    String doctorsWithRemarks(Set<String> employees) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> d : table("doctors")) {
            if (employees.contains(d.get("employee")) && count(table("complaints"), "doctor", d.get("id")) > 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ComplainsCounts", complainsCounts(employees, d.get("id")));
                row.put("EmployeeId", d.get("employee"));
                row.put("EmployeeName", find("employees", "id", d.get("employee")).get("name"));
                row.put("DoctorId", d.get("id"));
                row.put("DoctorName", d.get("name"));
                row.put("ClassName", d.get("class"));
                row.put("Brick", d.get("brick"));
                rows.add(row);
            }
        }
        return json(rows);
    }

    String complainsTotal(Set<String> employees) {
        String[] counts = complainsCounts(employees, null).split(", ");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String part : counts) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ComplainName", part.split(":")[0]);
            row.put("TotalComplains", Integer.parseInt(part.split(":")[1]));
            rows.add(row);
        }
        return json(rows);
    }

    String doctorComplains(Set<String> employees) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> c : table("complaints")) {
            Map<String, String> d = find("doctors", "id", c.get("doctor"));
            if (employees.contains(d.get("employee"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ComplainID", c.get("id"));
                row.put("ComplainNameID", find("complainnames", "ComplainName", c.get("kind")).get("ID"));
                row.put("ComplainName", c.get("kind"));
                row.put("ComplainStatus", c.get("status"));
                row.put("DoctorName", d.get("name"));
                row.put("CurrentRemarks", c.get("remarks"));
                row.put("CurrentLevel", c.get("level"));
                row.put("CreatedBy", find("employees", "id", d.get("employee")).get("name"));
                row.put("AssignedTo", find("employees", "id", c.get("assignedTo")).get("name"));
                row.put("CreateDate", dayOf(c).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
                rows.add(row);
            }
        }
        return json(rows);
    }

    String lookup(String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> r : table(table)) {
            Map<String, Object> row = new LinkedHashMap<>(r);
            row.put("isActive", "1");
            row.put("CreateDate", today.withDayOfYear(1).toString());
            row.put("UpdateDate", today.withDayOfYear(1).toString());
            row.put("System", "CRM");
            rows.add(row);
        }
        return json(rows);
    }

    // ---- visit records and actions ----

    String visitRecords(String empid, LocalDate from, LocalDate to, int afterId, int limit) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> v : visits(ids(team(empid)), from, to)) {
            if (Integer.parseInt(v.get("id")) <= afterId || rows.size() >= limit) {
                continue;
            }
            Map<String, String> d = doctor(v);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("SalesCallId", v.get("id"));
            row.put("EmployeeName", find("employees", "id", v.get("employee")).get("name"));
            row.put("DoctorName", d.get("name"));
            row.put("Level6Name", find("employees", "id", v.get("employee")).get("territory"));
            row.put("Class", d.get("class"));
            row.put("Speciality", d.get("speciality"));
            row.put("P1", v.get("p1"));
            row.put("P2", v.get("p2"));
            row.put("P3", v.get("p3"));
            row.put("VisitShift", v.get("shift").substring(0, 1));
            row.put("VisitDate", dayOf(v).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " " + v.get("time"));
            row.put("DocBrick", d.get("brick"));
            row.put("Address", d.get("address"));
            for (int i = 1; i <= 4; i++) {
                Map<String, String> manager = find("employees", "id", v.get("jv" + i));
                row.put("JVManager" + i, manager == null ? "" : manager.get("name"));
            }
            row.put("Latitude", d.get("latitude"));
            row.put("Longitude", d.get("longitude"));
            row.put("FeedBack", v.get("feedback"));
            row.put("CallStatus", v.get("planned").equals("1") ? "Planned" : "UnPlanned");
            row.put("RangeStatus", v.get("range").equals("In") ? "Inrange" : "Outrange");
            rows.add(row);
        }
        return json(rows);
    }

    static final Map<String, String> ACTION_STATUS = Map.of("resolve", "Resolved", "forward", "Forwarded",
            "revert", "Reverted", "suspend", "Suspended");

    String complainAction(Map<String, String> request) {
        Map<String, String> complaint = find("complaints", "id", String.valueOf(request.get("ComplainID")));
        String status = ACTION_STATUS.get(request.get("ActionStatus"));
        String message;
        if (complaint == null) {
            message = "Complain not found";
        } else if (status == null) {
            message = "Unknown action";
        } else if (find("employees", "id", String.valueOf(request.get("EmployeeID"))) == null) {
            message = "Unknown employee";
        } else if (complaint.get("status").equals(status)) {
            message = "Complain is already " + status;
        } else {
            complaint.put("status", status);
            if (request.get("Remarks") != null) {
                complaint.put("remarks", request.get("Remarks"));
            }
            if (status.equals("Forwarded") || status.equals("Reverted")) {
                Map<String, String> handler = find("employees", "id", complaint.get("assignedTo"));
                String next = status.equals("Forwarded") ? handler.get("manager") : find("doctors", "id", complaint.get("doctor")).get("employee");
                if (!next.isEmpty()) {
                    complaint.put("assignedTo", next);
                    complaint.put("level", find("employees", "id", next).get("level"));
                }
            }
            message = "Success";
        }
        return wrapD("[{\"Status\":" + quote("[{\"Message\":" + quote(message) + "}]") + "}]");
    }

    /** The monthly plans of the manager's team; "noplans" when there are none. */
    String plans(String managerId) {
        Set<String> team = ids(team(managerId));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> p : table("plans")) {
            if (team.contains(p.get("employee"))) {
                Map<String, String> employee = find("employees", "id", p.get("employee"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("PlanId", p.get("id"));
                row.put("EmployeeId", employee.get("id"));
                row.put("EmployeeName", employee.get("name"));
                row.put("Status", p.get("status"));
                row.put("Territory", employee.get("territory"));
                row.put("CreateDate", dayOf(p).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
                row.put("Month", today.plusMonths(Integer.parseInt(p.get("month"))).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)));
                row.put("TotalDoctor", p.get("totalDoctors"));
                row.put("PlannedDoctors", p.get("plannedDoctors"));
                row.put("PlansCount", p.get("plansCount"));
                rows.add(row);
            }
        }
        return wrapD("[{\"Status\":" + quote(rows.isEmpty() ? "noplans" : json(rows)) + "}]");
    }

    /** Approves or rejects a submitted plan of the manager's team. */
    String planAction(Map<String, String> request) {
        Map<String, String> plan = find("plans", "id", String.valueOf(request.get("PlanID")));
        String decision = request.get("ActionStatus");
        String message;
        if (plan == null || !ids(team(String.valueOf(request.get("EmployeeID")))).contains(plan.get("employee"))) {
            message = "Plan not found";
        } else if (!"Approved".equals(decision) && !"Rejected".equals(decision)) {
            message = "Unknown action";
        } else if (!plan.get("status").equals("Submitted") && !plan.get("status").equals("Resubmitted")) {
            message = "Plan is " + plan.get("status");
        } else {
            plan.put("status", decision);
            message = "Success";
        }
        return wrapD("[{\"Status\":" + quote("[{\"Message\":" + quote(message) + "}]") + "}]");
    }

    static String wrapD(String d) {
        return "{\"d\":" + quote(d) + "}";
    }

    // ---- JSON and XML text ----

    static String json(List<? extends Map<String, ?>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, ?> row : rows) {
            out.append(out.length() > 1 ? "," : "").append('{');
            boolean first = true;
            for (Map.Entry<String, ?> e : row.entrySet()) {
                out.append(first ? "" : ",").append(quote(e.getKey())).append(':');
                out.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(String.valueOf(e.getValue())));
                first = false;
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    /** A flat JSON object of strings, numbers and literals, as the app posts it. */
    static Map<String, String> parseObject(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)").matcher(text);
        while (m.find()) {
            values.put(unescape(m.group(1)), m.group(3) != null ? unescape(m.group(3)) : m.group(2));
        }
        return values;
    }

    static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if (n == 'u') {
                    out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    out.append(n == 'n' ? '\n' : n == 't' ? '\t' : n == 'r' ? '\r' : n);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
