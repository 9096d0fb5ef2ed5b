#!/usr/bin/env python3
# Stand-in for the apps server (python3's standard library only): serves this folder's files for
# GET (splash_20/443 lists the apps) and answers the app's first-launch report, POST /first_launch,
# with 200 after printing what was posted. Usage: python3 server.py [port], port 8000 by default.
import functools, os, sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer


class Handler(SimpleHTTPRequestHandler):
    def do_POST(self):
        if self.path != '/first_launch':
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode()
        print('POST /first_launch ' + body, flush=True)
        self.send_response(200)
        self.send_header('Content-Length', '0')
        self.end_headers()


port = int(sys.argv[1]) if len(sys.argv) > 1 else 8000
handler = functools.partial(Handler, directory=os.path.dirname(os.path.abspath(__file__)))
ThreadingHTTPServer(('', port), handler).serve_forever()
