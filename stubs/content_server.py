#!/usr/bin/env python3
# Stand-in for the magazine's content server.
#
# It builds content.db from stubs/content/content.sql into a temporary folder (the tracked
# tree stays clean) and serves, on 127.0.0.1:
#   GET /content.db       the content database the app downloads
#   GET /images/<file>    the images in stubs/content/images/
# Anything else is 404.
#
# Usage: python3 stubs/content_server.py [port]    (port 18080 by default)

import os
import signal
import sqlite3
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
CONTENT_DIR = os.path.join(HERE, "content")
IMAGES_DIR = os.path.join(CONTENT_DIR, "images")


def build_database(folder):
    path = os.path.join(folder, "content.db")
    with open(os.path.join(CONTENT_DIR, "content.sql"), encoding="utf-8") as f:
        script = f.read()
    connection = sqlite3.connect(path)
    connection.executescript(script)
    connection.commit()
    connection.close()
    return path


class Handler(BaseHTTPRequestHandler):
    database_path = None

    def do_GET(self):
        path = self.path.split("?", 1)[0]
        if path == "/content.db":
            self.send_file(self.database_path, "application/octet-stream")
            return
        if path.startswith("/images/"):
            name = path[len("/images/"):]
            if name and "/" not in name and not name.startswith("."):
                file_path = os.path.join(IMAGES_DIR, name)
                if os.path.isfile(file_path):
                    self.send_file(file_path, "image/png" if name.endswith(".png") else "application/octet-stream")
                    return
        self.send_error(404)

    def send_file(self, file_path, content_type):
        with open(file_path, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


def stop(signum, frame):
    raise KeyboardInterrupt


def main():
    # A plain kill (SIGTERM) also removes the temporary folder.
    signal.signal(signal.SIGTERM, stop)
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18080
    with tempfile.TemporaryDirectory(prefix="content_server_") as folder:
        Handler.database_path = build_database(folder)
        server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
        print("content server on http://127.0.0.1:%d/" % port, flush=True)
        try:
            server.serve_forever()
        except KeyboardInterrupt:
            pass
        finally:
            server.server_close()


if __name__ == "__main__":
    main()
