#!/usr/bin/env python3
"""Stand-in for the app's PHP backend (the plain-http hosts *.example named in the code).

Answers by path, whatever the host, the requests the app's code makes: users, pending OTPs,
queries and comments live in memory, seeded from data.json beside this file, and change with the
requests; lists come from data.json filtered by the request's parameters. The "SMS" with the OTP
and the "mail" with the password are lines in the log. Pictures (any path with /photo/) answer a
small PNG. Also the scholarship detail, a billing stand-in for the payment gateway (always
unpaid) and the payment result pages Student_Detail names.

Run: python3 stubs/backend.py [port]   (127.0.0.1, port 80 by default; the app reaches it through
-Djdk.net.hosts.file=stubs/hosts). Log on stdout: one line per request, "<METHOD> <path>?<query>"
(query as received), plus "SMS to <phone>: OTP <n>" and "mail to <email>: ..." lines.

Seed users:
  verified:   Asha Verma, asha@example.com / asha123, phone 9876543210, class XII (Medical), Karnal
  unverified: Ravi Kumar, ravi@example.com / ravi123, phone 9812345678, class XII (Non-Medical), Hisar
"""
import json
import os
import struct
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")) as f:
    DATA = json.load(f)
users, queries, comments = DATA["users"], DATA["queries"], DATA["comments"]
pending = {}  # email -> {"phone", "rand"} of a registration waiting for its OTP
lock = threading.Lock()


def log(line):
    print(line, flush=True)


def png(size=32, rgb=(70, 130, 180)):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


PNG = png()


class Params(dict):
    def __missing__(self, key):
        return ""


def names(items, *keys):
    return {"Name": [{k: item[k] for k in keys} for item in items]}


def scalar(text):
    return {"scalar": text}


def find(items, key, value):
    return next((item for item in items if item[key] == value), None)


def login(p):
    user = next((u for u in users if u["email"] == p["email"] and u["password"] == p["password"]), None)
    if not user:
        return {"email": "null"}
    return names([user], "name", "email", "password", "class", "status", "phone", "city")


def register(p):
    if find(users, "email", p["email"]) or find(users, "phone", p["phone"]):
        return scalar("Email or phone already registered")
    pending[p["email"]] = {"phone": p["phone"], "rand": p["rand"]}
    log("SMS to %s: OTP %s" % (p["phone"], p["rand"]))
    return scalar("OTP Send successfully")


def resend(p):
    reg = pending.get(p["email"])
    if not reg or reg["phone"] != p["phone"]:
        return scalar("No pending registration")
    log("SMS to %s: OTP %s" % (reg["phone"], reg["rand"]))
    return scalar("message send successfully")


def user_detail(p):
    reg = pending.get(p["email"])
    if not reg or reg["rand"] != p["rand"]:
        return scalar("OTP does not match")
    del pending[p["email"]]
    users.append({"name": p["name"], "email": p["email"], "password": p["password"], "class": p["class"],
                  "status": "verify", "phone": p["phone"], "city": p["city"]})
    return scalar("registration successful")


def forget(p):
    user = find(users, "email", p["email"])
    if not user:
        return scalar("Email Id is not match")
    log("mail to %s: password %s" % (user["email"], user["password"]))
    return scalar("mail sent")


def edit_profile(p):
    # like the UPDATE ... WHERE email = it stands in for: no matching row is still a success
    user = find(users, "email", p["email"])
    if user:
        user.update({"name": p["name"], "password": p["password"], "phone": p["phone"],
                     "class": p["clas"], "city": p["city"]})
    return scalar("Profile updated successfully")


def support(p):
    log("mail to support from %s (%s, %s): %s" % (p["email"], p["name"], p["phone_no"], p["query"]))
    return scalar("mail sent")


def query_list(p):
    return {"Name": [dict(q, comment_count=str(sum(c["query_id"] == q["id"] for c in comments)))
                     for q in queries]}


def add_query(p):
    queries.append({"id": str(max([int(q["id"]) for q in queries] + [0]) + 1),
                    "name": p["name"], "class": p["class"], "query": p["query"]})
    return scalar("record inserted")


def all_comments(p):
    return names([c for c in comments if c["query_id"] == p["query_id"]], "name", "comment")


def add_comment(p):
    comments.append({"query_id": p["query_id"], "name": p["name"], "comment": p["comment"]})
    return scalar("record inserted")


def of_course(table):
    return lambda p: names([t for t in DATA[table] if t["course_id"] == p["course_id"]], "name")


def courses(p):
    return names([c for c in DATA["courses"] if c["class"] == p["class"]],
                 "id", "course", "description", "eligibility")


def streams(p):
    return names([s for s in DATA["streams"] if s["course_id"] == p["course_id"]],
                 "stream", "description", "eligibility")


def institutes(p):
    cities = list(dict.fromkeys(i["city"] for i in DATA["institutes"]))
    progs = list(dict.fromkeys(i["programme"] for i in DATA["institutes"]))
    return {"name": [{"city": c} for c in cities], "programmes": [{"prog": g} for g in progs]}


def institute_detail(p):
    cities, progs = p["city"].split(","), p["prog"].split(",")
    return {"Name": [i for i in DATA["institutes"] if i["city"] in cities and i["programme"] in progs]}


def scholarships(p):
    return names([s for s in DATA["scholarships"] if s["type"] == p["type"]], "id", "name")


def scholarship_detail(p):
    return names([s for s in DATA["scholarships"] if s["id"] == p["id"]], "id", "name", "description",
                 "detail", "gender", "region", "class", "phone", "email", "website")


def gateway(p):
    # billing stand-in: nothing is ever charged
    return {"status": "unpaid", "txnid": p["txnid"]}


def payment_result(outcome):
    def page(p):
        log("payment %s: %s" % (p["txnid"], outcome))
        return scalar("payment recorded")
    return page


ROUTES = {
    "/app/login.php": login,
    "/mobileapi/register.php": register,
    "/mobileapi/resend.php": resend,
    "/mobileapi/user_detail.php": user_detail,
    "/mobileapp/forget.php": forget,
    "/app/edit_profile.php": edit_profile,
    "/app/support.php": support,
    "/app/query.php": query_list,
    "/app/add_query.php": add_query,
    "/portalapp/all_comments.php": all_comments,
    "/portalapp/comment.php": add_comment,
    "/app/get_counsellor.php": lambda p: {"Name": DATA["counsellors"]},
    "/app/professional_courses.php": lambda p: {"Name": DATA["professional_courses"]},
    "/app/storylist.php": lambda p: {"Name": DATA["stories"]},
    "/app/story.php": lambda p: names(DATA["stories"], "pic", "story", "name"),
    "/guruujiapp/courses.php": courses,
    "/guruujiapp/course_streams.php": streams,
    "/app/top10.php": of_course("top10"),
    "/app/entrance.php": of_course("entrance"),
    "/app/getinstitutes.php": institutes,
    "/guruujiapp/getinstitutedetail.php": institute_detail,
    "/portalapp/scholarship.php": scholarships,
    "/app/scholarship.php": scholarships,
    "/app/scholarship_detail.php": scholarship_detail,
    "/gateway.php": gateway,
    "/success1.php": payment_result("success"),
    "/failure.php": payment_result("failure"),
    "/failure1.php": payment_result("failure"),
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        url = urlsplit(self.path)
        log("%s %s?%s" % (self.command, url.path, url.query))
        if "/photo/" in url.path:
            return self.answer(200, "image/png", PNG)
        route = ROUTES.get(url.path)
        if not route:
            return self.answer(404, "application/json", b'{"error":"no such page"}')
        params = Params((k, v[0]) for k, v in parse_qs(url.query, keep_blank_values=True).items())
        with lock:
            body = route(params)
        self.answer(200, "application/json", json.dumps(body).encode())

    do_GET = do_POST

    def answer(self, code, kind, body):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
