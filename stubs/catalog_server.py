#!/usr/bin/env python3
"""Stub catalog server: stands in for the maps CDN, which cannot be reached here.

Serves stubs/catalog on 127.0.0.1 only and writes its own base URL where the catalog's JSON
says {base}. Prints the port (0 or no argument: a free one), then serves until stopped.
"""
import functools
import http.server
import os
import sys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "catalog")


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_GET(self):
        path = self.translate_path(self.path)
        if not path.endswith(".json") or not os.path.isfile(path):
            return super().do_GET()
        base = "http://127.0.0.1:%d/" % self.server.server_port
        with open(path, "rb") as f:
            body = f.read().replace(b"{base}", base.encode())
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
server = http.server.ThreadingHTTPServer(("127.0.0.1", port), functools.partial(Handler, directory=ROOT))
print(server.server_port, flush=True)
server.serve_forever()
