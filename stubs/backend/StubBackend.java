// Stand-in for the shop's backend server (www1/h5.shop.example): answers the app's actions from data.json and serves files/.
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StubBackend extends RunListener {
	private static final String DIR = "stubs/backend/";
	private final ObjectMapper mapper = new ObjectMapper();
	private HttpServer server;
	private JsonNode data;

	@Override
	public void testRunStarted(Description description) throws Exception {
		data = mapper.readTree(new File(DIR + "data.json"));
		// Listens on port 80 of the loopback address for the whole test run, and testRunFinished
		// stops it without waiting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	@Override
	public void testRunFinished(Result result) {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = "POST".equals(ex.getRequestMethod())
				? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				: ex.getRequestURI().getRawQuery();
		File file = null;
		byte[] body = null;
		if (path.startsWith("/image/myfolder/wenjian/")) {
			file = new File(DIR + "files/" + path.substring(24));
		} else if (path.equals("/mpos/showImg.action")) {
			file = new File(DIR + "files/" + param(query, "fileName"));
		} else if (path.startsWith("/mpos/") && path.endsWith(".action")) {
			String requestData = param(query, "requestData");
			// The substring strips "/mpos/" and ".action", so /mpos/accountInfo.action is answered
			// as accountInfo; a missing requestData parameter or an action with no case gives a
			// bare 404.
			String answer = requestData == null ? null
					: answer(path.substring(6, path.length() - 7), mapper.readTree(requestData));
			if (answer != null) {
				body = answer.getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			}
		}
		if (file != null && file.isFile()) {
			body = Files.readAllBytes(file.toPath());
			ex.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(file.getName()));
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
		}
		ex.close();
	}

	private static String param(String query, String name) {
		for (String p : (query == null ? "" : query).split("&")) {
			if (p.startsWith(name + "=")) {
				return URLDecoder.decode(p.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private String answer(String action, JsonNode req) {
		switch (action) {
		case "operatorLogin":
			JsonNode user = find("/username", req.path("username").asText());
			if (user == null || !user.path("password").asText().equals(req.path("password").asText())) {
				return result("01", "用户名或密码错误", "");
			}
			return result("00", "登录成功", pick(user, "customerNo", "customerName", "weChatId", "isOpenAuth").toString());
		case "accountHistoryQuery":
			return history(req);
		case "customerInfo":
		case "settleAccountInfo":
		case "accountInfo":
		case "recommendTotalInfo":
			JsonNode c = find("/customerNo", req.path("customerNo").asText());
			if (c == null) {
				return result("01", "商户不存在", "");
			}
			if (action.equals("customerInfo")) {
				return result("00", "成功", pick(c, "isIdAuth", "rejectReason", "customerLevel").toString());
			}
			if (action.equals("settleAccountInfo")) {
				return result("00", "成功", c.has("card") ? c.get("card").toString() : "");
			}
			if (action.equals("accountInfo")) {
				return result("00", "成功", c.get("account").toString());
			}
			return totals(c, req.path("accountId").asText());
		default:
			return null;
		}
	}

	private String history(JsonNode req) {
		String id = req.path("accountId").asText();
		if (find("/account/accountId", id) == null) {
			return result("02", "账户不存在", "");
		}
		List<JsonNode> rows = new ArrayList<>();
		for (JsonNode h : data.get("history")) {
			// History rows hold a day offset, not a date, so a row with daysAgo 1 matches
			// yesterday's transDate in yyyyMMdd form.
			LocalDate day = LocalDate.now().minusDays(h.path("daysAgo").asInt());
			if (h.path("accountId").asText().equals(id)
					&& h.path("accountType").asText().equals(req.path("accountType").asText())
					&& day.format(DateTimeFormatter.BASIC_ISO_DATE).equals(req.path("transDate").asText())) {
				rows.add(pick(h, "accountId", "description", "bizType", "amount")
						.put("transTime", day + " " + h.path("time").asText()));
			}
		}
		// currentPage counts from 1: page 2 with pageSize 10 starts at row 10; a page past the
		// last row gives "{}" with no list.
		int size = req.path("pageSize").asInt(), from = (req.path("currentPage").asInt() - 1) * size;
		if (from >= rows.size()) {
			return result("00", "成功", "{}");
		}
		ObjectNode page = mapper.createObjectNode();
		page.putArray("list").addAll(rows.subList(from, Math.min(from + size, rows.size())));
		return result("00", "成功", page.toString());
	}

	private String totals(JsonNode c, String accountId) {
		if (!c.at("/account/accountId").asText().equals(accountId)) {
			return result("02", "账户不存在", "");
		}
		LocalDate today = LocalDate.now();
		double yesterday = 0, month = 0, total = 0;
		for (JsonNode h : data.get("history")) {
			if (h.path("accountId").asText().equals(accountId) && h.path("accountType").asText().equals("CM")) {
				LocalDate day = today.minusDays(h.path("daysAgo").asInt());
				double amount = h.path("amount").asDouble();
				total += amount;
				if (day.equals(today.minusDays(1))) {
					yesterday += amount;
				}
				if (YearMonth.from(day).equals(YearMonth.from(today))) {
					month += amount;
				}
			}
		}
		return result("00", "成功", mapper.createObjectNode()
				.put("yesterdayTotalAmount", String.format(Locale.ROOT, "%.2f", yesterday))
				.put("monthTotalAmount", String.format(Locale.ROOT, "%.2f", month))
				.put("totalAmount", String.format(Locale.ROOT, "%.2f", total)).toString());
	}

	private JsonNode find(String pointer, String value) {
		for (JsonNode c : data.get("customers")) {
			if (c.at(pointer).asText().equals(value)) {
				return c;
			}
		}
		return null;
	}

	private ObjectNode pick(JsonNode node, String... fields) {
		ObjectNode o = mapper.createObjectNode();
		for (String f : fields) {
			o.set(f, node.get(f));
		}
		return o;
	}

	private String result(String code, String info, String responseData) {
		return mapper.createObjectNode().put("responseCode", code).put("responseInfo", info)
				.put("responseData", responseData).toString();
	}
}
