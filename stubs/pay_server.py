"""Stand-in for the app's server, at 127.0.0.1:8765: the recharge amounts, and signed WeChat Pay and
Alipay orders for them."""
import hashlib, json, time, uuid
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

AMOUNTS = {"1": "6", "2": "30", "3": "68", "4": "128", "5": "328", "6": "648"}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):  # pay/combo
        self.answer({"code": 0, "data": [{"id": id, "money": money} for id, money in AMOUNTS.items()]})

    def do_POST(self):  # pay/wx or pay/ali, with the amount's id
        id = parse_qs(self.rfile.read(int(self.headers["Content-Length"])).decode()).get("id", [""])[0]
        if id not in AMOUNTS:
            return self.answer({"code": 1, "msg": "unknown amount id: " + id})
        wechat = self.path.endswith("wx")
        order = {"appid": "YOUR_WECHAT_APP_ID", "partnerid": "1900000109", "prepayid": "wx" + uuid.uuid4().hex,
                 "noncestr": uuid.uuid4().hex, "package": "Sign=WXPay"} if wechat else \
            {"app_id": "2021000000000000", "out_trade_no": uuid.uuid4().hex, "total_amount": AMOUNTS[id]}
        order["timestamp"] = str(int(time.time()))
        fields = "&".join(f"{key}={order[key]}" for key in sorted(order))
        order["sign"] = hashlib.md5((fields + "&key=stub-merchant-key").encode()).hexdigest().upper()
        self.answer({"code": 0, "data": order if wechat else fields + "&sign=" + order["sign"]})

    def answer(self, answer):
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.end_headers()
        self.wfile.write(body)


server = HTTPServer(("127.0.0.1", 8765), Handler)
print("serving", flush=True)
server.serve_forever()
